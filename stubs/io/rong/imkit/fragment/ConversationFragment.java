// Stand-in for the Rong IM kit (chat cloud, not available here): one conversation (target and type from the host Activity's rong://<package>/conversation/<type>?targetId=..&title=.. data), its messages and the input row.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ScrollView scrollView;
    private LinearLayout messageList;
    private RongExtension extension;
    private final Runnable onStoreChanged = this::showMessages;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Uri uri = requireActivity().getIntent().getData();
        if (uri != null) {
            List<String> segments = uri.getPathSegments();
            if (segments.size() >= 2) {
                conversationType = Conversation.ConversationType.fromName(segments.get(1));
            }
            targetId = uri.getQueryParameter("targetId");
        }
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        scrollView = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        extension = new RongExtension(this, conversationType, targetId);
        root.addView(extension, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addOnChangeListener(onStoreChanged);
        showMessages();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeOnChangeListener(onStoreChanged);
        super.onPause();
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            for (IPluginModule plugin : extension.getPluginModules()) {
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Lists the messages, oldest first, as "sender: text"; the conversation counts as read.
     */
    private void showMessages() {
        if (messageList == null || conversationType == null || targetId == null) {
            return;
        }
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        messageList.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (final Message message : RongIMClient.getInstance().getMessages(conversationType, targetId)) {
            TextView row = new TextView(requireContext());
            UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            String name = sender != null && sender.getName() != null ? sender.getName() : message.getSenderUserId();
            row.setText(name + ": " + message.getContent());
            row.setPadding(padding, padding, padding, padding);
            // Only message clicks and long clicks reach the listener here; the kit also calls the
            // portrait and link callbacks.
            row.setOnClickListener(v -> {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener != null) {
                    listener.onMessageClick(v.getContext(), v, message);
                }
            });
            row.setOnLongClickListener(v -> {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                return listener != null && listener.onMessageLongClick(v.getContext(), v, message);
            });
            messageList.addView(row);
        }
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }
}

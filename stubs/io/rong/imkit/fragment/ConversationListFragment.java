// Stand-in for the Rong IM kit (chat cloud, not available here): the list of conversations in the in-memory store, latest first; a tap opens one by its rong:// Uri.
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

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.EnumSet;
import java.util.Set;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private LinearLayout list;
    private final Runnable onStoreChanged = this::showConversations;

    /**
     * rong://&lt;package&gt;/conversationlist?&lt;type name&gt;=&lt;aggregate&gt;&amp;..: only the
     * named types are listed (all if none is named); a type set to "true" is shown as one row
     * that opens rong://&lt;package&gt;/subconversationlist?type=&lt;type name&gt;. With no Uri set
     * the host Activity's intent data is used, so a subconversationlist Activity can host this
     * fragment too.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(requireContext());
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addOnChangeListener(onStoreChanged);
        showConversations();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeOnChangeListener(onStoreChanged);
        super.onPause();
    }

    private void showConversations() {
        if (list == null || getActivity() == null) {
            return;
        }
        Uri source = uri != null ? uri : getActivity().getIntent().getData();
        Set<Conversation.ConversationType> shown = EnumSet.noneOf(Conversation.ConversationType.class);
        Set<Conversation.ConversationType> aggregated = EnumSet.noneOf(Conversation.ConversationType.class);
        if (source != null && "subconversationlist".equals(source.getLastPathSegment())) {
            Conversation.ConversationType type = Conversation.ConversationType.fromName(source.getQueryParameter("type"));
            if (type != null) {
                shown.add(type);
            }
        } else {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                String aggregate = source == null || source.isOpaque() ? null : source.getQueryParameter(type.getName());
                if (aggregate != null) {
                    shown.add(type);
                    if ("true".equals(aggregate)) {
                        aggregated.add(type);
                    }
                }
            }
            if (shown.isEmpty()) {
                shown = EnumSet.allOf(Conversation.ConversationType.class);
            }
        }
        list.removeAllViews();
        Set<Conversation.ConversationType> aggregatedShown = EnumSet.noneOf(Conversation.ConversationType.class);
        for (final Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            final Conversation.ConversationType type = conversation.getConversationType();
            if (!shown.contains(type)) {
                continue;
            }
            if (aggregated.contains(type)) {
                if (aggregatedShown.add(type)) {
                    addRow(type.getName(), conversation, RongIMClient.getInstance().getUnreadCount(type), v -> {
                        Uri subList = Uri.parse("rong://" + v.getContext().getApplicationInfo().packageName).buildUpon()
                                .appendPath("subconversationlist")
                                .appendQueryParameter("type", type.getName())
                                .build();
                        Intent intent = new Intent(Intent.ACTION_VIEW, subList);
                        intent.setPackage(v.getContext().getApplicationInfo().packageName);
                        v.getContext().startActivity(intent);
                    });
                }
                continue;
            }
            final String title = titleOf(conversation);
            addRow(title, conversation, conversation.getUnreadMessageCount(), v ->
                    RongIM.getInstance().startConversation(v.getContext(), type, conversation.getTargetId(), title));
        }
    }

    /**
     * Only private conversations get a name from the user info provider in this stub; the kit also
     * looks up group names through its group info provider.
     */
    private String titleOf(Conversation conversation) {
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo userInfo = RongIM.getInstance().getUserInfo(conversation.getTargetId());
            if (userInfo != null && userInfo.getName() != null) {
                return userInfo.getName();
            }
        }
        return conversation.getConversationTitle() != null ? conversation.getConversationTitle() : conversation.getTargetId();
    }

    private void addRow(String title, Conversation latest, int unread, View.OnClickListener onClick) {
        Context context = requireContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        TextView row = new TextView(context);
        row.setText(title + (unread > 0 ? " (" + unread + ")" : "") + "\n" + latest.getLatestMessage());
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(onClick);
        list.addView(row);
    }
}

// Stand-in for the Rong IM kit (chat cloud, not available here): the conversation's input row (plugin buttons of the registered extension modules, a text field and a send button).
package io.rong.imkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {
    private final Fragment fragment;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final List<IPluginModule> pluginModules = new ArrayList<>();
    private final EditText input;

    /**
     * The kit's view is built from a Context and attribute set; this stub needs the fragment,
     * conversation type and target when it is constructed.
     */
    public RongExtension(Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        super(fragment.requireContext());
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        Context context = getContext();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> modules = module.getPluginModules(conversationType);
            if (modules != null) {
                pluginModules.addAll(modules);
            }
        }
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        for (final IPluginModule plugin : pluginModules) {
            TextView button = new TextView(context);
            String title = plugin.obtainTitle(context);
            button.setText(title);
            button.setContentDescription(title);
            button.setGravity(Gravity.CENTER);
            Drawable icon = plugin.obtainDrawable(context);
            if (icon != null) {
                icon.setBounds(0, 0, iconSize, iconSize);
                button.setCompoundDrawables(null, icon, null, null);
            }
            button.setTag(plugin);
            button.setOnClickListener(v -> plugin.onClick(this.fragment, this));
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        input = new EditText(context);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(v -> sendText());
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * The plugins shown, from all registered extension modules in order.
     */
    public List<IPluginModule> getPluginModules() {
        return new ArrayList<>(pluginModules);
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                input.setText("");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.w("RongExtension", "message not sent: " + errorCode);
            }
        });
    }
}

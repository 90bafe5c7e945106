/*
 * Gives RongIM conversation screens default click handling: link, portrait and portrait long-click
 * events all return true, and a message long press returns true only for rich-content messages.
 * Subclasses build on it and supply any listener methods not overridden here.
 */
package com.spark.app.miningcns.moudle.address_list.conversation.listener;

import android.content.Context;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;

public abstract class BaseConversationClickListener implements RongIM.ConversationClickListener {

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        return true;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        // Rich-content messages report the long press as handled; every other content type falls
        // through to false.
        if (message.getContent() instanceof RichContentMessage) {

            return true;
        }
        return false;
    }

    @Override
    public boolean onUserPortraitClick(final Context activity, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        return true;
    }

}

// Stand-in for the Rong IM kit (chat cloud, not available here): the kit's entry point (connection, user-info cache, opening conversations, unread counts), working in memory on this device.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIM {

    public interface UserInfoProvider {
        /**
         * The user's info, or null when it will come later through refreshUserInfoCache.
         */
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    private static final RongIM instance = new RongIM();

    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static ConversationClickListener conversationClickListener;

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Set<String> requestedUserIds = new HashSet<>();
    private final List<UnreadObserver> unreadObservers = new ArrayList<>();

    private static class UnreadObserver {
        final IUnReadMessageObserver observer;
        final Conversation.ConversationType[] types;
        int lastCount = -1;

        UnreadObserver(IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
            this.observer = observer;
            this.types = types;
        }
    }

    private final Runnable storeListener = new Runnable() {
        @Override
        public void run() {
            notifyUnreadObservers();
        }
    };

    private RongIM() {
        RongIMClient.getInstance().addOnChangeListener(storeListener);
    }

    /**
     * Prepares the kit for a new process: empty store and caches; the default extension module is
     * registered if none is.
     */
    public static void init(Context context) {
        RongIMClient.getInstance().reset();
        RongIMClient.getInstance().addOnChangeListener(instance.storeListener);
        synchronized (instance) {
            instance.userInfoCache.clear();
            instance.requestedUserIds.clear();
            instance.unreadObservers.clear();
        }
        if (RongExtensionManager.getInstance().getExtensionModules().isEmpty()) {
            RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        }
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * Connects with the token (see RongIMClient.connect): an empty token gives onTokenIncorrect,
     * any other gives onSuccess(userId).
     */
    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
        return instance;
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    /**
     * Opens the conversation: an ACTION_VIEW intent for
     * rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=.., which the app's
     * conversation Activity (hosting ConversationFragment) answers.
     */
    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
        RongIMClient.getInstance().setConversationTitle(conversationType, targetId, title);
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(conversationType.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.setPackage(context.getApplicationInfo().packageName);
        context.startActivity(intent);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        synchronized (this) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
        RongIMClient.getInstance().notifyChanged();
    }

    /**
     * The user's info from the cache; otherwise the provider is asked (once per user until the
     * cache is refreshed) and its answer, when not null and caching is on, is kept.
     */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfoProvider provider;
        synchronized (this) {
            UserInfo cached = userInfoCache.get(userId);
            if (cached != null || !requestedUserIds.add(userId)) {
                return cached;
            }
            provider = userInfoProvider;
        }
        UserInfo userInfo = provider == null ? null : provider.getUserInfo(userId);
        synchronized (this) {
            if (userInfo != null && cacheUserInfo) {
                userInfoCache.put(userId, userInfo);
            } else if (userInfo != null || provider == null) {
                requestedUserIds.remove(userId);
            }
        }
        return userInfo;
    }

    /**
     * Sends the message to its target as the connected user; it is added to that conversation.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // The push content and push data are ignored here; the kit passes them on for the push
        // notification.
        RongIMClient.getInstance().sendMessage(message, callback);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        if (type == null || TextUtils.isEmpty(targetId)) {
            callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
            return;
        }
        // The callback is answered at once, on the caller's thread, before this returns; the kit
        // answers it later.
        callback.onSuccess(RongIMClient.getInstance().getConversation(type, targetId));
    }

    /**
     * The observer is told the unread total of the given types now and whenever it changes.
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... conversationTypes) {
        synchronized (this) {
            unreadObservers.add(new UnreadObserver(observer, conversationTypes));
        }
        notifyUnreadObservers();
    }

    /** The observer is told nothing more. */
    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        synchronized (this) {
            unreadObservers.removeIf(entry -> entry.observer == observer);
        }
    }

    private void notifyUnreadObservers() {
        List<UnreadObserver> observers;
        synchronized (this) {
            observers = new ArrayList<>(unreadObservers);
        }
        for (UnreadObserver entry : observers) {
            int count = RongIMClient.getInstance().getUnreadCount(entry.types);
            if (count != entry.lastCount) {
                entry.lastCount = count;
                entry.observer.onCountChanged(count);
            }
        }
    }
}

// Stand-in for the Rong IM kit (chat cloud, not available here): connection state and an in-memory store of conversations and messages (this device only, no network).
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    /**
     * Only two codes, unlike the kit's ErrorCode, which has many network and server codes, each
     * with a numeric value.
     */
    public enum ErrorCode {
        /** A required argument was null or empty. */
        PARAMETER_ERROR,
        /** The call needs a connection and there is none. */
        NOT_CONNECTED
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT, SERVER_INVALID
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    private static final RongIMClient instance = new RongIMClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private final Map<String, String> titles = new LinkedHashMap<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private ConnectionStatusListener statusListener;
    private String currentUserId;
    private String storeUserId;
    private int lastMessageId;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        instance.statusListener = listener;
    }

    /**
     * Connects with the token. An empty token is refused (onTokenIncorrect); any other token
     * connects, and the user id is the part of the token before its first ':' (the whole token if
     * it has none).
     */
    public void connect(String token, ConnectCallback callback) {
        // Unlike the kit, no server checks the token, and every callback runs at once on the
        // caller's thread rather than later.
        if (TextUtils.isEmpty(token)) {
            setConnectionStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        int separator = token.indexOf(':');
        synchronized (this) {
            currentUserId = separator > 0 ? token.substring(0, separator) : token;
            if (!currentUserId.equals(storeUserId)) {
                // each user has their own store on the device, as with the kit's local database
                clear();
                storeUserId = currentUserId;
            }
        }
        // The status passes through CONNECTING to CONNECTED at once; no network step happens
        // between the two.
        setConnectionStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        setConnectionStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(getCurrentUserId());
        }
    }

    /**
     * Empties the store (conversations, messages, titles), as for another user or a new process.
     */
    public synchronized void clear() {
        conversations.clear();
        messages.clear();
        titles.clear();
        storeUserId = null;
    }

    /**
     * As a new process: no connection, an empty store and no listeners.
     */
    public synchronized void reset() {
        clear();
        changeListeners.clear();
        statusListener = null;
        currentUserId = null;
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    public void disconnect() {
        setConnectionStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        synchronized (this) {
            currentUserId = null;
        }
        setConnectionStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /**
     * Sets the connection status and tells the listener, as the cloud would. A test calls
     * setConnectionStatus(KICKED_OFFLINE_BY_OTHER_CLIENT) for "logged in on another device";
     * that also drops the connection like the cloud does.
     */
    public void setConnectionStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        ConnectionStatusListener listener;
        synchronized (this) {
            status = newStatus;
            if (newStatus == ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                currentUserId = null;
            }
            listener = statusListener;
        }
        if (listener != null) {
            listener.onChanged(newStatus);
        }
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Sends a message as the connected user: it is added to the conversation with its target.
     * Without a connection, or without target, type or content, it is refused.
     */
    public void sendMessage(Message message, IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getConversationType() == null || TextUtils.isEmpty(message.getTargetId())
                || message.getContent() == null) {
            if (callback != null) {
                callback.onError(message, ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        String sender = getCurrentUserId();
        if (sender == null || getCurrentConnectionStatus() != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) {
                callback.onError(message, ErrorCode.NOT_CONNECTED);
            }
            return;
        }
        message.setSenderUserId(sender);
        // onAttached and onSuccess fire back to back here; the kit reports success only once the
        // server has taken the message.
        store(message, false);
        if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
    }

    /**
     * Puts a message from another user into the store as if the cloud had delivered it; it counts
     * as unread until its conversation is opened. For tests: the stand-in has no cloud.
     */
    public void receiveMessage(Message message) {
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        store(message, true);
    }

    private void store(Message message, boolean unread) {
        synchronized (this) {
            String key = key(message.getConversationType(), message.getTargetId());
            message.setMessageId(++lastMessageId);
            if (message.getSentTime() == 0) {
                message.setSentTime(System.currentTimeMillis());
            }
            Conversation conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new Conversation(message.getConversationType(), message.getTargetId());
                conversation.setConversationTitle(titles.get(key));
                conversations.put(key, conversation);
                messages.put(key, new ArrayList<Message>());
            }
            messages.get(key).add(message);
            conversation.setLatestMessage(message.getContent());
            conversation.setSentTime(message.getSentTime());
            if (unread) {
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
        }
        notifyChanged();
    }

    /**
     * Remembers the title a conversation was opened with, for the conversation list.
     */
    public void setConversationTitle(Conversation.ConversationType type, String targetId, String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        synchronized (this) {
            String key = key(type, targetId);
            titles.put(key, title);
            Conversation conversation = conversations.get(key);
            if (conversation != null) {
                conversation.setConversationTitle(title);
            }
        }
        notifyChanged();
    }

    /**
     * The conversation with the target, or null if no message has been sent or received in it.
     */
    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(key(type, targetId));
    }

    /**
     * All conversations, the latest first.
     */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                // Ordered by sent time alone; the kit's list also puts pinned conversations first,
                // which this stub has no notion of.
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    /**
     * The messages of one conversation, oldest first.
     */
    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation == null || conversation.getUnreadMessageCount() == 0) {
                return;
            }
            conversation.setUnreadMessageCount(0);
        }
        notifyChanged();
    }

    /**
     * Total unread messages in conversations of the given types.
     */
    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            if (wanted.contains(conversation.getConversationType())) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    /**
     * The listener runs on the main thread after every change of the store.
     */
    public synchronized void addOnChangeListener(Runnable listener) {
        // The kit's client offers no such change hook; here it is how anything learns that the
        // store changed.
        changeListeners.add(listener);
    }

    public synchronized void removeOnChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    public void notifyChanged() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyChanged();
                }
            });
            return;
        }
        List<Runnable> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(changeListeners);
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }
}

// Stand-in for the Rong IM kit (chat cloud, not available here): a conversation with one target, as held by the in-memory store.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        /**
         * Only four types; the kit's enum has more, such as CHATROOM and CUSTOMER_SERVICE, which
         * this stub cannot represent.
         */
        PRIVATE, DISCUSSION, GROUP, SYSTEM;

        /**
         * The lower-case name used in rong:// Uris ("private", "system", ...).
         */
        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }

        /**
         * The type whose name is given, in any letter case; null if none.
         */
        public static ConversationType fromName(String name) {
            for (ConversationType type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private String conversationTitle;
    private MessageContent latestMessage;
    private long sentTime;
    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}

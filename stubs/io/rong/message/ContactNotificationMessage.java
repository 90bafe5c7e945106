// Stand-in for the Rong IM kit (chat cloud, not available here): a contact (friend request) notification body.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {
    private String operation;
    private String sourceUserId;
    private String targetUserId;
    private String message;

    public static ContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String message) {
        ContactNotificationMessage notification = new ContactNotificationMessage();
        notification.operation = operation;
        notification.sourceUserId = sourceUserId;
        notification.targetUserId = targetUserId;
        notification.message = message;
        return notification;
    }

    /**
     * Unlike the kit's class, only the message has a getter; operation and both user ids are
     * stored but cannot be read.
     */
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}

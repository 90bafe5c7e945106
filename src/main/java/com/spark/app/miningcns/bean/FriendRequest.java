/*
 * Holds one page of incoming friend requests as Gson fills them. content is null rather than empty
 * when the reply lacks it, and each entry keeps the request's own id plus the sender's id, name
 * and portrait.
 */
package com.spark.app.miningcns.bean;

import java.util.List;

/**
 * One page of friend requests sent to the user, filled by Gson from the friend records' data.
 */
public class FriendRequest {

    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public static class Content {

        /**
         * The request's own id, a long, separate from the sender's string id.
         */
        private long id;
        private String senderId;
        private String senderName;
        private String senderPortrait;
        /**
         * 0 pending, 1 accepted, 2 refused.
         */
        private int status;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getSenderId() {
            return senderId;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getSenderPortrait() {
            return senderPortrait;
        }

        public void setSenderPortrait(String senderPortrait) {
            this.senderPortrait = senderPortrait;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

/*
 * Holds one page of the user's ad purchases as Gson fills it. Each Content wraps one Advertise,
 * which carries the review status, the reason, the display window as two strings, the URL and the
 * bought price strategy. last stays false unless the reply sets it, and content is null when the
 * reply omits it.
 */
package com.spark.app.miningcns.bean;

import java.util.List;

/**
 * One page of the user's ad buy records, filled by Gson from the buy records' data.
 */
public class MyAd {

    private List<Content> content;
    private boolean last;

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public static class Content {

        /**
         * Null when an entry arrives without an advertise object, so each entry needs its own
         * check.
         */
        private Advertise advertise;

        public Advertise getAdvertise() {
            return advertise;
        }

        public void setAdvertise(Advertise advertise) {
            this.advertise = advertise;
        }
    }

    public static class Advertise {

        /**
         * 0 in review, 1 waiting, 2 refused, 3 showing, 4 ended.
         */
        private int status;
        private String reason;
        /**
         * Both times stay as the server's strings, and nothing here parses or orders them.
         */
        private String startTime;
        private String endTime;
        private String url;
        /**
         * The bought price strategy, the same shape as the strategy list.
         */
        private BsAdPrice strategy;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public BsAdPrice getStrategy() {
            return strategy;
        }

        public void setStrategy(BsAdPrice strategy) {
            this.strategy = strategy;
        }
    }
}

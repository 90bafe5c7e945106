/*
 * Holds one page of transfer records as Gson fills it. content is null, not empty, when the reply
 * has no such field, and last stays false unless the reply sets it.
 */
package com.spark.app.miningcns.bean;

import java.util.List;

/**
 * One page of CNS transfer records, filled by Gson from the bill query's data.
 */
public class Bill {

    private List<TransferRecord> content;
    private boolean last;

    public List<TransferRecord> getContent() {
        return content;
    }

    public void setContent(List<TransferRecord> content) {
        this.content = content;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public static class TransferRecord {

        private String addTime;
        /**
         * Being a Double, a missing amount stays null rather than reading as 0, and unboxing it
         * unchecked throws NullPointerException.
         */
        private Double amount;
        private int type;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public Double getAmount() {
            return amount;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

/*
 * Holds one mined amount and its status string; amount is a Double and status a String, so both
 * are null until set.
 */
package com.spark.app.miningcns.bean;

/**
 * A mined amount waiting on the home screen; only status "WAITING" is shown.
 */
public class Diamond {

    private Double amount;
    private String status;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

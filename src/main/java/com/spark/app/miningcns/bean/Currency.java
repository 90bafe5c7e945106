/*
 * Describes one currency: its address, balance, CNY and USD rates, minimum and maximum transaction
 * fees, names and unit. All of these are set and read through plain getters and setters.
 */
package com.spark.app.miningcns.bean;

public class Currency {
    private String address;
    /**
     * The numeric fields are boxed Double, so each stays null until set. Unboxing a null one into
     * a primitive double throws a NullPointerException.
     */
    private Double balance;
    private Double cnyRate;
    /**
     * maxTxFee and minTxFee are stored exactly as given; no setter checks that the minimum is not
     * above the maximum.
     */
    private Double maxTxFee;
    private Double minTxFee;
    private String name;
    private String nameCn;
    private String unit;
    private Double usdRate;

    public String getAddress() {
        return address;
    }

    public Double getBalance() {
        return balance;
    }

    public Double getCnyRate() {
        return cnyRate;
    }

    public Double getMaxTxFee() {
        return maxTxFee;
    }

    public Double getMinTxFee() {
        return minTxFee;
    }

    public String getName() {
        return name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getUnit() {
        return unit;
    }

    public Double getUsdRate() {
        return usdRate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setCnyRate(Double cnyRate) {
        this.cnyRate = cnyRate;
    }

    public void setMaxTxFee(Double maxTxFee) {
        this.maxTxFee = maxTxFee;
    }

    public void setMinTxFee(Double minTxFee) {
        this.minTxFee = minTxFee;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUsdRate(Double usdRate) {
        this.usdRate = usdRate;
    }
}

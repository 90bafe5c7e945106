/*
 * Mutable record of one price entry. It holds an availability flag, int day and location values, a
 * double price, a long id and two timestamp strings, all filled and read only through getters and
 * setters.
 */
package com.spark.app.miningcns.bean;

public class BsAdPrice {

    private boolean available;
    /**
     * Both timestamps are kept as raw strings; nothing here parses or checks their format.
     */
    private String createTime;
    private int day;
    private long id;
    private int location;
    /**
     * Stored as a double, so a decimal price such as 0.1 is a binary approximation, and sums or
     * equality checks on prices can differ in the last digits.
     */
    private double price;
    private String updateTime;

    /**
     * A primitive boolean field starts false, so this returns false until setAvailable(true) is
     * called.
     */
    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}

/*
 * Plain holder for a shop tile, with setters that store values unchecked.
 */
package com.spark.app.miningcns.bean;

/**
 * A home shop tile: title, description and local background image, plus the intent action a tap
 * starts (empty when the tile has none).
 */
public class HomeShopBean {

    private String title;
    private String des;
    private int res;
    /**
     * Empty means no action, but a bean whose setter never ran holds null instead, so a check for
     * none has to cover both.
     */
    private String action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}

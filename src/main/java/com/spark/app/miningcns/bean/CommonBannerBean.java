/*
 * Holds one banner entry with a description, an image URL string, an int res value and a link URL,
 * each exposed through a plain getter and setter.
 */
package com.spark.app.miningcns.bean;

public class CommonBannerBean {
    private String des;
    /**
     * imageUrl and res are stored independently; this class neither checks nor prefers either one.
     */
    private String imageUrl;
    private int res;
    private String url;

    public String getDes() {
        return des;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRes() {
        return res;
    }

    public String getUrl() {
        return url;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Plain holder for one banner entry: a description, an int res value and a URL string, each stored
 * and returned unchanged by its own getter and setter.
 */
package com.spark.app.miningcns.bean;

public class BannerBean {
    private String des;
    private int res;
    private String url;

    public String getDes() {
        return des;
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

    public void setRes(int res) {
        this.res = res;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

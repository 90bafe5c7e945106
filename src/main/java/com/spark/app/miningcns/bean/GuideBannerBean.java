/*
 * Holds a description and an int res value for one entry, with an explicit empty constructor and
 * plain accessors.
 */
package com.spark.app.miningcns.bean;

public class GuideBannerBean {
    private String des;
    private int res;

    public GuideBannerBean() {
    }

    public String getDes() {
        return des;
    }

    public int getRes() {
        return res;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setRes(int res) {
        this.res = res;
    }
}

/*
 * Plain holder for a title and an int image reference; res stays 0 and title null until the
 * setters run.
 */
package com.spark.app.miningcns.bean;

/**
 * A home education tile: a title over a local background image.
 */
public class HomeEduBean {

    private String title;
    private int res;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}

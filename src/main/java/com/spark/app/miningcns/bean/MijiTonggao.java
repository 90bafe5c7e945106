/*
 * Holds a title and an HTML string; content is kept as raw markup, and nothing here parses or
 * escapes it.
 */
package com.spark.app.miningcns.bean;

/**
 * A notice (公告) or a tip (秘籍): a title and its HTML content.
 */
public class MijiTonggao {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

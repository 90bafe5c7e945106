/*
 * Mirrors the start-page reply as Gson fills it: code and message at the top, plus a list of
 * DataBean entries that each pair a picture URL with the page a tap opens. Unlike
 * ShowStartPageBean it isn't Serializable, and code stays 0 when the reply omits it.
 */
package com.spark.app.miningcns.bean;

import java.util.List;

/**
 * The whole start-page reply, filled by Gson: code, message and the pictures to download.
 */
public class StartPageBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String pictureUrl;
        private String pathUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getPathUrl() {
            return pathUrl;
        }

        public void setPathUrl(String pathUrl) {
            this.pathUrl = pathUrl;
        }
    }
}

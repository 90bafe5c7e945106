/*
 * Lists the pictures kept on the device, each with the page a tap opens. The outer class and
 * DataBean both implement Serializable because Java serialization writes the list's elements too,
 * and a non-serializable element would fail with NotSerializableException.
 */
package com.spark.app.miningcns.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The start-page pictures already saved on the device, handed to the start-page screen.
 */
public class ShowStartPageBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Local file of the saved picture.
         */
        private String path;
        /**
         * Page a tap on the picture opens; empty when there is none.
         */
        private String pathUrl;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPathUrl() {
            return pathUrl;
        }

        public void setPathUrl(String pathUrl) {
            this.pathUrl = pathUrl;
        }
    }
}

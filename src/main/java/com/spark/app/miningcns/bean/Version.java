/*
 * Holds one release record: an id, an int platform, a publish time, a remark, a revision string, a
 * URL and an int version code, all through plain accessors.
 */
package com.spark.app.miningcns.bean;

public class Version {

    private int id;
    private int platform;
    private String publishTime;
    private String remark;
    private String revision;
    private String url;
    /**
     * This is an int, so two versions compare numerically by this field. The revision string would
     * compare character by character instead, so that "10" sorts before "9".
     */
    private int versionCode;

    public int getId() {
        return id;
    }

    public int getPlatform() {
        return platform;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getRevision() {
        return revision;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}

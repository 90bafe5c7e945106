/*
 * Fixed set of rows, each with a label, a description, an action string, an image string and two
 * display flags. The labels, and the descriptions of the last four rows, are read through MyApp
 * when the enum class is first initialized, so MyApp.getInstance() must be ready before any
 * constant is touched. Every field has a setter, and each constant is one shared instance, so a
 * change made through setDesc or setImageUrl is visible wherever that constant is used afterwards.
 */
package com.spark.app.miningcns.bean;

import com.spark.app.miningcns.MyApp;
import com.spark.app.miningcns.R;

public enum MyDataType {
    /**
     * Arguments are, in order, name, desc, action, imageUrl, hideImageView and isGroupFirst. Only
     * this constant and USER_NAME pass true for isGroupFirst.
     */
    TOU_XIANG(MyApp.getInstance().getString(R.string.head_icon), "", "com.spark.app.miningcns.load_image", "！", false, true),
    USER_NAME(MyApp.getInstance().getString(R.string.user_name), "", "com.spark.app.miningcns.edit_user_name", "", true, true),
    PHONE_NUMBER(MyApp.getInstance().getString(R.string.phone_number), "", "com.spark.app.miningcns.edit_phone_number", "", true, false),
    /**
     * SEX is the one constant with an empty action string.
     */
    SEX(MyApp.getInstance().getString(R.string.sex), "", "", "", true, false),
    HOBBY(MyApp.getInstance().getString(R.string.hobby), "", "com.spark.app.miningcns.choose_hobby", "", true, false),
    LOCATION(MyApp.getInstance().getString(R.string.location), "", "com.spark.app.miningcns.edit_location", "", true, false),
    LIKE_COLOR(MyApp.getInstance().getString(R.string.like_color), "", "com.spark.app.miningcns.choose_color", "", true, false),

    /**
     * From here on, desc comes from a resource string and hideImageView is false. The six rows
     * from USER_NAME to LIKE_COLOR use an empty desc and true instead.
     */
    EMAIL(MyApp.getInstance().getString(R.string.email), MyApp.getInstance().getString(R.string.binding), "com.spark.app.miningcns.edit_email", "", false, false),
    TRUE_NAME(MyApp.getInstance().getString(R.string.true_name), MyApp.getInstance().getString(R.string.binding), "com.spark.app.miningcns.edit_true_name", "", false, false),
    LOGIN_PWD(MyApp.getInstance().getString(R.string.login_pwd), MyApp.getInstance().getString(R.string.change), "com.spark.app.miningcns.edit_login_pwd", "", false, false),
    PAY_PWD(MyApp.getInstance().getString(R.string.pay_pwd), MyApp.getInstance().getString(R.string.set), "com.spark.app.miningcns.edit_pay_pwd", "", false, false);

    private String name;
    private String desc;
    private String action;
    private String imageUrl;
    private boolean hideImageView;
    private boolean isGroupFirst;

    MyDataType() {
    }

    MyDataType(String name, String desc, String action, String imageUrl, boolean hideImageView, boolean isGroupFirst) {
        this.name = name;
        this.desc = desc;
        this.action = action;
        this.imageUrl = imageUrl;
        this.hideImageView = hideImageView;
        this.isGroupFirst = isGroupFirst;
    }

    public String getAction() {
        return action;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }


    public boolean isGroupFirst() {
        return isGroupFirst;
    }

    public boolean isHideImageView() {
        return hideImageView;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroupFirst(boolean groupFirst) {
        isGroupFirst = groupFirst;
    }

    public void setHideImageView(boolean hideImageView) {
        this.hideImageView = hideImageView;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }


}

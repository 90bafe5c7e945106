/*
 * Fixed list of menu entries, each carrying an icon resource id, a display name, a group-start
 * flag, an action string and a data string. The names are read through MyApp when the enum class
 * is first initialized, so MyApp.getInstance() must already return a usable instance before any
 * constant is touched. Every field has a setter, and each constant is a single shared instance, so
 * a change made through a setter is seen by every later reader of that constant.
 */
package com.spark.app.miningcns.bean;

import com.spark.app.miningcns.MyApp;
import com.spark.app.miningcns.R;

public enum IMenu {
    /**
     * Declaration order is the order values() returns, so reordering constants reorders any list
     * built from values().
     */
    MY_ORDER(R.mipmap.ic_i_my_order, MyApp.getInstance().getString(R.string.my_order), true, "com.spark.app.miningcns.browse", "http://mall.example/app/index.php?i=1651&c=entry&m=ewei_shopv2&do=mobile&r=member.cart"),
    SHANG_CHENG_JIFEN(R.mipmap.ic_i_shangchengjifen, MyApp.getInstance().getString(R.string.shop_point), false, "", ""),
    CNS_PASSPORT(R.mipmap.ic_i_cns_pas, MyApp.getInstance().getString(R.string.cns_passport), true, "com.spark.app.miningcns.cns_passport", ""),
    BANK_CARD(R.mipmap.ic_i_bank_card_m, MyApp.getInstance().getString(R.string.bank_card_m), false, "", ""),
    SHOP_CAR(R.mipmap.ic_i_shop_car, MyApp.getInstance().getString(R.string.shop_car), true, "", ""),
    BUSINESS(R.mipmap.ic_i_business_in, MyApp.getInstance().getString(R.string.business_in), false, "com.spark.app.miningcns.browse", "http://mall.example/app/index.php?i=1651&c=entry&m=ewei_shopv2&do=mobile&r=merch.register"),
    LOG_OUT(R.mipmap.ic_i_setting, MyApp.getInstance().getString(R.string.log_out), false, "", "");

    private int iconRes;
    private String name;
    private boolean isGroupFirst;
    /**
     * Several constants pass empty strings for action and data rather than null.
     */
    private String action;
    private String data;

    IMenu(int iconRes, String name, boolean isGroupFirst, String action, String data) {
        this.iconRes = iconRes;
        this.name = name;
        this.isGroupFirst = isGroupFirst;
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public boolean isGroupFirst() {
        return isGroupFirst;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setGroupFirst(boolean groupFirst) {
        isGroupFirst = groupFirst;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setName(String name) {
        this.name = name;
    }
}

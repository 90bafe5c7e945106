/*
 * Takes the user profile JSON from the server and spreads it over two stores: display labels on
 * MyDataType entries, and account values in the shared preferences. The keys read with getString
 * outside an inner try throw JSONException when missing, which stops the method before apply. In
 * that case no preference is written, though labels set earlier stay. The numeric, boolean,
 * wallet, invite code, IM token and uid fields each fall back to a default on their own.
 */
package com.spark.app.miningcns.util;

import com.spark.app.miningcns.bean.MyDataType;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoSaver {

    public static void saveUserInfo(String info) {
        try {

            JSONObject data = new JSONObject(info);
            String userName = data.getString("nickName");
            MyDataType.USER_NAME.setDesc(userName);

            // Values AppUtils.isEmpty treats as empty are stored as empty text; getString still
            // throws if the key is absent.
            String colour = AppUtils.isEmpty(data.getString("colour")) ? "" : data.getString("colour");
            MyDataType.LIKE_COLOR.setDesc(colour);

            String location = AppUtils.isEmpty(data.getString("address")) ? "" : data.getString("address");
            MyDataType.LOCATION.setDesc(location);

            // Any sex value other than "1", such as "0" or "2", selects the second label.
            String sex = data.getString("sex").equals("1") ? "男" : "女";
            MyDataType.SEX.setDesc(sex);

            String hobby = AppUtils.isEmpty(data.getString("hobby")) ? "" : data.getString("hobby");
            MyDataType.HOBBY.setDesc(hobby);

            String phone = AppUtils.isEmpty(data.getString("mobilePhone")) ? "" : data.getString("mobilePhone");
            MyDataType.PHONE_NUMBER.setDesc(phone);

            // Email and avatar use fixed placeholder text instead of an empty string, and the
            // avatar placeholder is also what gets saved under KEY_TOU_XIANG.
            String email = AppUtils.isEmpty(data.getString("email")) ? "去绑定" : data.getString("email");
            MyDataType.EMAIL.setDesc(email);

            String avatarUrl = AppUtils.isEmpty(data.getString("headPortrait")) ? "no header icon" : data.getString("headPortrait");
            MyDataType.TOU_XIANG.setImageUrl(avatarUrl);
            boolean hasDealPassword = false;
            int realNameAuth = 0;
            // Each optional field is read in its own try, so one missing or mistyped value leaves
            // only that field at its default of 0, false or empty.
            try {

                realNameAuth = data.getInt("realNeamAuth");
            } catch (Exception e) {
                e.printStackTrace();
            }

            int calculation = 0;
            try {

                calculation = data.getInt("calculation");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Values outside 0 to 2 leave the TRUE_NAME label unchanged.
            switch (realNameAuth) {
                case 0:
                    MyDataType.TRUE_NAME.setDesc("待认证");
                    break;
                case 1:
                    MyDataType.TRUE_NAME.setDesc("审核中");
                    break;
                case 2:
                    MyDataType.TRUE_NAME.setDesc("已认证");
                    break;
            }
            try {
                hasDealPassword = data.getBoolean("hasDealPassword");
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyDataType.PAY_PWD.setDesc(hasDealPassword ? "去修改" : "去设置");

            String walletcns = "";
            try {
                // Both wallet reads fall back to the empty default if the wallet object or its key
                // is missing.
                walletcns = data.getJSONObject("wallet").getString("CNS");

            } catch (Exception e) {
                e.printStackTrace();
            }
            String walletAddress = "";
            try {
                walletAddress = data.getJSONObject("wallet").getString("CNSaddress");

            } catch (Exception e) {
                e.printStackTrace();
            }
            String inviteCode = "";
            try {
                inviteCode = data.getString("inviteCode");

            } catch (Exception e) {
                e.printStackTrace();
            }

            String rongCloudToken = "";
            try {
                rongCloudToken = data.getString("rongCloudToken");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String uid = "";
            try {
                uid = data.getString("uid");
            } catch (Exception e) {
                e.printStackTrace();
            }


            // apply writes asynchronously. token has no fallback, so a missing token throws here
            // and none of these preferences is written.
            AppUtils.getPreferences().edit()

                    .putString("uid", uid)
                    .putString("rongCloudToken", rongCloudToken)
                    .putString("inviteCode", inviteCode)
                    .putString("walletAddress", walletAddress)
                    .putString("KEY_WALLETCNS", walletcns)
                    .putBoolean("hasDealPassword", hasDealPassword)

                    .putInt("realNameAuth", realNameAuth)
                    .putInt("calculation", calculation)
                    .putString("KEY_PHONE_NUMBER", phone)
                    .putString("KEY_EMAIL", email)
                    .putString("KEY_TOU_XIANG", avatarUrl)
                    .putString("KEY_USER_NAME", userName)
                    .putString("token", data.getString("token"))

                    .apply();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}

/*
 * Callback the friend-list presenter uses to deliver either an error code with its message or the
 * loaded friends.
 */
package com.spark.app.miningcns.moudle.address_list.my_friends;

import com.spark.app.miningcns.bean.RongUser;

import java.util.List;

public interface MyFriendsContract {
    interface FriendsCallback {
        void onError(int errorCode, String message);

        void onFriendsLoaded(List<RongUser> content);
    }
}

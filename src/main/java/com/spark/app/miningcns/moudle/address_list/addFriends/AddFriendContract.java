/*
 * Callbacks that AddFriendPresenter uses to report to the screen: search results, the outcome of a
 * friend request, and the friend list. Each error callback carries the code and message passed on
 * from the model.
 */
package com.spark.app.miningcns.moudle.address_list.addFriends;

import com.spark.app.miningcns.bean.RongUser;

import java.util.List;

public interface AddFriendContract {

    interface AddFriendView {
        void onSearchSuccess(List<RongUser> result);

        void onSearchError(int errorCode, String errorMsg);

        void onRequestSent(String message);

        void onRequestError(int errorCode, String errorMsg);

        /**
         * 获取好友列表成功
         */
        void onFetchFriendsSuccess(List<RongUser> users);

        void onFetchFriendsError(int errorCode, String errorMsg);
    }

}

/*
 * Callback for the new-friend presenter: load outcomes go to onError and onRequestsLoaded, and
 * outcomes of responding to a request go to onActionSuccess and onActionError.
 */
package com.spark.app.miningcns.moudle.address_list.new_friends;

import com.spark.app.miningcns.bean.FriendRequest;

public interface NewFriendListContract {
    interface NewFriendListCallback {
        void onError(int errorCode, String message);

        void onRequestsLoaded(FriendRequest content);

        void onActionSuccess(String message);

        void onActionError(int errorCode, String message);
    }
}

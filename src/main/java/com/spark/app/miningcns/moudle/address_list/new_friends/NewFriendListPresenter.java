/*
 * Fetches pages of friend requests and sends responses to them through its own AddFriendModel,
 * passing the view's lifecycle transformer with each request. Load outcomes go to onError or
 * onRequestsLoaded, and response outcomes go to onActionError or onActionSuccess. This lets the
 * view tell the two kinds of failure apart.
 */
package com.spark.app.miningcns.moudle.address_list.new_friends;

import com.spark.app.miningcns.bean.FriendRequest;
import com.spark.app.miningcns.moudle.address_list.addFriends.AddFriendModel;
import com.spark.app.miningcns.util.ResultCallback;

public class NewFriendListPresenter {
    private NewFriendListContract.NewFriendListCallback view;
    private AddFriendModel model;
    private com.trello.rxlifecycle2.LifecycleTransformer lifecycle;

    public NewFriendListPresenter(com.trello.rxlifecycle2.LifecycleTransformer lifecycle,NewFriendListContract.NewFriendListCallback callback) {
        this.lifecycle = lifecycle;
        this.view = callback;
        model = new AddFriendModel();
    }

    /**
     * page and size go to fetchFriendRequest unchanged; the activity always asks for page 1 with
     * size 50.
     */
    public void loadRequests(int page, int size) {
        if (view != null) {
            model.fetchFriendRequest(page, size, new ResultCallback<FriendRequest>() {
                @Override
                public void onError(int errorCode, String message) {
                    view.onError(errorCode, message);
                }

                @Override
                public void onSuccess(FriendRequest content) {
                    view.onRequestsLoaded(content);
                }
            },lifecycle);
        }
    }

    /**
     * userId, status and requestId are passed to updateFriendStatus in that order, and the success
     * string becomes the onActionSuccess message.
     */
    public void respondToRequest(String userId, boolean status, long requestId ) {
        if (view != null) {
            model.updateFriendStatus(userId, status, requestId, new ResultCallback<String>() {
                @Override
                public void onError(int errorCode, String message) {
                    view.onActionError(errorCode, message);
                }

                @Override
                public void onSuccess(String content) {
                    view.onActionSuccess(content);
                }
            },lifecycle);
        }
    }

}

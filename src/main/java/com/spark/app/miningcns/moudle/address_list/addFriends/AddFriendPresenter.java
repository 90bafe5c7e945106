/*
 * Sits between AddFriendActivity and AddFriendModel: each public method starts one model call with
 * the stored lifecycle transformer and forwards the model's success or error to the matching
 * AddFriendView method. Nothing is requested while the view is null.
 */
package com.spark.app.miningcns.moudle.address_list.addFriends;

import com.spark.app.miningcns.bean.RongUser;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public class AddFriendPresenter {
    /**
     * Passed to every model call so that requests end with the view's lifecycle.
     */
    private LifecycleTransformer lifecycle;
    private AddFriendContract.AddFriendView view;
    private AddFriendModel model;

    public AddFriendPresenter(LifecycleTransformer lifecycle, AddFriendContract.AddFriendView view) {
        this.lifecycle = lifecycle;
        this.view = view;
        model = new AddFriendModel();
    }

    /**
     * 发出好友请求
     */
    public void sendFriendRequest(String userId) {
        if (view != null) {
            model.sendFriendRequest(userId, new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // data is the empty string from the model, not text from the server; the
                    // activity shows its own message instead.
                    view.onRequestSent(data);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    view.onRequestError(errorCode, errorMsg);
                }
            }, lifecycle);
        }
    }


    /**
     * 搜索用户
     */
    public void searchUsers(String keyword) {
        if (view != null) {
            model.searchUsers(keyword, new ResultCallback<List<RongUser>>() {
                @Override
                public void onSuccess(List<RongUser> data) {
                    // The list can be empty; the activity shows it as it is and then loads
                    // friends.
                    view.onSearchSuccess(data);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    view.onSearchError(errorCode, errorMsg);
                }
            }, lifecycle);
        }
    }

    /**
     * 获取好友列表
     */
    public void loadFriends(String keyword) {
        if (view != null) {
            model.fetchFriends(keyword, new ResultCallback<List<RongUser>>() {
                @Override
                public void onSuccess(List<RongUser> data) {
                    // The list goes to onFetchFriendsSuccess, which uses it to mark search results
                    // as friends.
                    view.onFetchFriendsSuccess(data);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    view.onFetchFriendsError(errorCode,errorMsg);
                }
            }, lifecycle);
        }
    }
}

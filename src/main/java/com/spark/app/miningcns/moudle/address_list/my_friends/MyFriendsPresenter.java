/*
 * Loads friends through its own AddFriendModel and forwards the model's error or result to the
 * view callback. The view's lifecycle transformer is passed along with each request.
 */
package com.spark.app.miningcns.moudle.address_list.my_friends;

import com.spark.app.miningcns.bean.RongUser;
import com.spark.app.miningcns.moudle.address_list.addFriends.AddFriendModel;
import com.spark.app.miningcns.util.ResultCallback;

import java.util.List;

public class MyFriendsPresenter {
    private com.trello.rxlifecycle2.LifecycleTransformer lifecycle;
    private MyFriendsContract.FriendsCallback view;
    private AddFriendModel model;
    public MyFriendsPresenter(com.trello.rxlifecycle2.LifecycleTransformer lifecycle, MyFriendsContract.FriendsCallback view){
        this.lifecycle = lifecycle;
        this.view = view;
        model = new AddFriendModel();
    }

    public void loadFriends(String key) {
        // With a null view, no request is made at all.
        if (view != null) {
            // The key reaches fetchFriends unchanged; MyFriendsActivity sends an empty one.
            model.fetchFriends(key, new ResultCallback<List<RongUser>>() {
                @Override
                public void onError(int errorCode, String message) {
                    view.onError(errorCode,message);
                }

                @Override
                public void onSuccess(List<RongUser> content) {
                    view.onFriendsLoaded(content);
                }
            }, lifecycle);
        }
    }
}

/*
 * Binds NewFriendListActivity's toolbar and request list to views found by id in a layout, failing
 * if either is missing or has another type. unbind clears both fields again.
 */
package com.spark.app.miningcns.moudle.address_list.new_friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class NewFriendListActivity_ViewBinding implements Unbinder {
  private NewFriendListActivity target;

  @UiThread
  public NewFriendListActivity_ViewBinding(NewFriendListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv_friend_request = Utils.findRequiredViewAsType(source, R.id.rv_friend_request, "field 'rv_friend_request'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendListActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rv_friend_request = null;
  }
}

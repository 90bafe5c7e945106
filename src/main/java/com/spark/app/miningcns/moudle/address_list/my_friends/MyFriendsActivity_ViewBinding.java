/*
 * Binds MyFriendsActivity's view fields and its new-friend click handler to a layout, and can undo
 * that binding. The constructor looks up each view by id and fails if a view is missing or has the
 * wrong type. unbind clears the fields and the listener so the activity no longer holds the views.
 */
package com.spark.app.miningcns.moudle.address_list.my_friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

import io.rong.imkit.mention.SideBar;

public class MyFriendsActivity_ViewBinding implements Unbinder {
  private MyFriendsActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View newFriendView;

  @UiThread
  public MyFriendsActivity_ViewBinding(final MyFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.rv_my_friends = Utils.findRequiredViewAsType(source, R.id.rv_my_friends, "field 'rv_my_friends'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_group_dialog = Utils.findRequiredViewAsType(source, R.id.tv_group_dialog, "field 'tv_group_dialog'", TextView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.ll_new_friend, "method 'onClick'");
    newFriendView = view;
    // The debouncing listener drops a click that comes too soon after another, then forwards the
    // rest to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_my_friends = null;
    target.toolbar = null;
    target.tv_group_dialog = null;
    target.sidrbar = null;

    newFriendView.setOnClickListener(null);
    newFriendView = null;
  }
}

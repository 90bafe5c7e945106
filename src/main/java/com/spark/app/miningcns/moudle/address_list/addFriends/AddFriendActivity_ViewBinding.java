/*
 * Links AddFriendActivity's list, keyword field and toolbar to views found by id in the source,
 * and routes clicks on ivbtn_clear to the activity's onClick. unbind reverses both and may run
 * only once.
 */
package com.spark.app.miningcns.moudle.address_list.addFriends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  /**
   * Kept so that unbind can detach the click listener from the clear button.
   */
  private View clearView;

  @UiThread
  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    target.rv_users = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rv_users'", RecyclerView.class);
    target.et_key_word = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'et_key_word'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivbtn_clear, "method 'onClick'");
    clearView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // fast double tap clears the field only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_users = null;
    target.et_key_word = null;
    target.toolbar = null;

    // Removing the listener drops its reference to the activity.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}

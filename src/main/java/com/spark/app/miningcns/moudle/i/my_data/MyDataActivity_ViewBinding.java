/*
 * Butter Knife binding for MyDataActivity: the constructor looks up the toolbar and the list by id
 * and assigns them to the activity's fields, failing if either is missing or of another type, and
 * unbind clears them again.
 */
package com.spark.app.miningcns.moudle.i.my_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class MyDataActivity_ViewBinding implements Unbinder {
  private MyDataActivity target;

  @UiThread
  public MyDataActivity_ViewBinding(MyDataActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv_my_data = Utils.findRequiredViewAsType(source, R.id.rv_my_data, "field 'rv_my_data'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDataActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rv_my_data = null;
  }
}

/*
 * Connects a MyDataAdapter.SexViewHolder to its row. The constructor finds the divider, the name
 * text and the SexSwitch by id and stores them on the holder. unbind nulls those fields and the
 * target reference.
 */
package com.spark.app.miningcns.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.view.SexSwitch;

public class MyDataAdapter$SexViewHolder_ViewBinding implements Unbinder {
  private MyDataAdapter.SexViewHolder target;

  @UiThread
  public MyDataAdapter$SexViewHolder_ViewBinding(MyDataAdapter.SexViewHolder target, View source) {
    this.target = target;

    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The switch is looked up with the SexSwitch type, so the row layout must use that view class
    // for this id.
    target.sexSwitch = Utils.findRequiredViewAsType(source, R.id.sexSwitch, "field 'sexSwitch'", SexSwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDataAdapter.SexViewHolder target = this.target;
    // Throws if the binding has already been released, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_divider = null;
    target.tv_name = null;
    target.sexSwitch = null;
  }
}

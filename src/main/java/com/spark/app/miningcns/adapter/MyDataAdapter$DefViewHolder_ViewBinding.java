/*
 * Connects a MyDataAdapter.DefViewHolder to the views of its row. The constructor finds the
 * divider, the name text, the description text and the image by id in the source view and stores
 * them on the holder. unbind clears those references again.
 */
package com.spark.app.miningcns.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class MyDataAdapter$DefViewHolder_ViewBinding implements Unbinder {
  private MyDataAdapter.DefViewHolder target;

  @UiThread
  public MyDataAdapter$DefViewHolder_ViewBinding(MyDataAdapter.DefViewHolder target, View source) {
    this.target = target;

    // The string names the holder field in the error that is thrown when the id is missing from
    // the source view.
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDataAdapter.DefViewHolder target = this.target;
    // Clearing target first makes a second unbind call fail here, so a binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_divider = null;
    target.tv_name = null;
    target.tv_des = null;
    target.imageView = null;
  }
}

/*
 * Butter Knife binding for RegistActivity: the constructor finds the required fl_content
 * FrameLayout in source and assigns it to the activity's field, and unbind clears it.
 */
package com.spark.app.miningcns.moudle.common.regist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    this.target = target;

    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_content = null;
  }
}

/*
 * Fills the dialog's three view fields from the inflated layout, checking each view's type, and
 * clears them again on unbind.
 */
package com.spark.app.miningcns.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class GradeDialog_ViewBinding implements Unbinder {
  private GradeDialog target;

  @UiThread
  public GradeDialog_ViewBinding(GradeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class.
    target.tv_garde = Utils.findRequiredViewAsType(source, R.id.tv_garde, "field 'tv_garde'", TextView.class);
    target.tv_reward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tv_reward'", TextView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before this.target is nulled, so its fields can still be
    // cleared.
    GradeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_garde = null;
    target.tv_reward = null;
    target.btn_ok = null;
  }
}

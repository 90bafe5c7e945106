/*
 * Binds the dialog's ok and cancel buttons to its onClick, passing the clicked view so the dialog
 * can switch on its id. The listeners are removed again on unbind.
 */
package com.spark.app.miningcns.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class EndAnswerDialog_ViewBinding implements Unbinder {
  private EndAnswerDialog target;

  private View viewBtnOk;

  private View viewBtnCancle;

  @UiThread
  public EndAnswerDialog_ViewBinding(final EndAnswerDialog target, View source) {
    this.target = target;

    View view;
    // Throws if btn_ok is not in the inflated layout.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and EndAnswerDialog.onClick relies on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancle, "method 'onClick'");
    viewBtnCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws; after the first call target is null and neither view has a listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnCancle.setOnClickListener(null);
    viewBtnCancle = null;
  }
}

/*
 * Connects the dialog layout's close and confirm buttons to the dialog's onClick, and removes
 * those listeners on unbind. ButterKnife.bind in the dialog uses it.
 */
package com.spark.app.miningcns.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class DevelopingDialog_ViewBinding implements Unbinder {
  private DevelopingDialog target;

  private View viewIvbtnClose;

  private View viewBtnSure;

  @UiThread
  public DevelopingDialog_ViewBinding(final DevelopingDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the binding in that error.
    view = Utils.findRequiredView(source, R.id.ivbtn_close, "method 'onClick'");
    viewIvbtnClose = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. Clearing the listeners and references lets the dialog and its views
    // be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewIvbtnClose.setOnClickListener(null);
    viewIvbtnClose = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}

/*
 * Connects InputPwdDialog's layout to its code. The constructor, run on the UI thread with the
 * inflated layout as source, looks up each view by id, stores the text field in the dialog and
 * gives every button a listener. unbind reverses each of these steps and may run only once.
 */
package com.spark.app.miningcns.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

/**
 * Fills InputPwdDialog's edtTxtVerify and routes every key, the delete key and the close icon to
 * onClick with the clicked view.
 */
public class InputPwdDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is caught.
   */
  private InputPwdDialog target;
  /**
   * The button views are kept only so unbind can take their listeners off again.
   */
  private View viewBtn1;
  private View viewBtn2;
  private View viewBtn3;
  private View viewBtn4;
  private View viewBtn5;
  private View viewBtn6;
  private View viewBtn7;
  private View viewBtn8;
  private View viewBtn9;
  private View viewBtn0;
  private View viewBtnDel;
  private View viewBtnCancel;

  @UiThread
  public InputPwdDialog_ViewBinding(final InputPwdDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a VerifyEditView; the quoted name goes into
    // the exception message.
    target.edtTxtVerify = Utils.findRequiredViewAsType(source, R.id.edtTxtVerify, "field 'edtTxtVerify'", VerifyEditView.class);
    // findRequiredView throws when the id is absent, so every key must exist in the layout.
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'onClick'");
    viewBtn1 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been let through on the main thread, across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the view itself so onClick can tell the keys apart by id.
        target.onClick(p0);
      }
    });
    // Keys 2 through 0 repeat the same lookup, store and listen steps.
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'onClick'");
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'onClick'");
    viewBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "method 'onClick'");
    viewBtn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_5, "method 'onClick'");
    viewBtn5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_6, "method 'onClick'");
    viewBtn6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_7, "method 'onClick'");
    viewBtn7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_8, "method 'onClick'");
    viewBtn8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_9, "method 'onClick'");
    viewBtn9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_0, "method 'onClick'");
    viewBtn0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete key shares onClick with the digits; only its id sets it apart.
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'onClick'");
    viewBtnDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close icon also ends in the same onClick.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewBtnCancel = view;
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
    InputPwdDialog target = this.target;
    // A second unbind throws instead of failing on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field drops the dialog's reference to the view.
    target.edtTxtVerify = null;

    // Taking the listeners off keeps the anonymous classes, each holding the dialog, from staying
    // reachable through the views.
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewBtn3.setOnClickListener(null);
    viewBtn3 = null;
    viewBtn4.setOnClickListener(null);
    viewBtn4 = null;
    viewBtn5.setOnClickListener(null);
    viewBtn5 = null;
    viewBtn6.setOnClickListener(null);
    viewBtn6 = null;
    viewBtn7.setOnClickListener(null);
    viewBtn7 = null;
    viewBtn8.setOnClickListener(null);
    viewBtn8 = null;
    viewBtn9.setOnClickListener(null);
    viewBtn9 = null;
    viewBtn0.setOnClickListener(null);
    viewBtn0 = null;
    viewBtnDel.setOnClickListener(null);
    viewBtnDel = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}

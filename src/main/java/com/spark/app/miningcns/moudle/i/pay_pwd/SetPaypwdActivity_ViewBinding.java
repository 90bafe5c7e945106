/*
 * Binds SetPaypwdActivity's two EditText fields and toolbar to views under a source view, and
 * sends commit-button clicks to the activity's onClick. unbind reverses all of this and may run
 * once only.
 */
package com.spark.app.miningcns.moudle.i.pay_pwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class SetPaypwdActivity_ViewBinding implements Unbinder {
  private SetPaypwdActivity target;

  /**
   * Held so unbind can detach the click listener.
   */
  private View commitButton;

  @UiThread
  public SetPaypwdActivity_ViewBinding(final SetPaypwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another type, so layout errors surface at
    // bind time.
    target.et_new_paypwd = Utils.findRequiredViewAsType(source, R.id.et_new_paypwd, "field 'et_new_paypwd'", EditText.class);
    target.et_confirm_new_paypwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_paypwd, "field 'et_confirm_new_paypwd'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    commitButton = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap sends setPayPwd
    // only once.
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
    SetPaypwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.et_new_paypwd = null;
    target.et_confirm_new_paypwd = null;
    target.toolbar = null;

    commitButton.setOnClickListener(null);
    commitButton = null;
  }
}

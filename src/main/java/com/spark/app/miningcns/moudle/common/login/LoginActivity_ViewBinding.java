/*
 * Binds LoginActivity: it assigns the two EditText fields and wires the login, forgot-password and
 * register buttons to onCLicK. unbind clears those fields and listeners again.
 */
package com.spark.app.miningcns.moudle.common.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Button views are kept so unbind can remove their listeners.
   */
  private View btnLogin;
  private View btnForgotPwd;
  private View btnRegist;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onCLicK'");
    btnLogin = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a double tap cannot send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLicK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forgot_pwd, "method 'onCLicK'");
    btnForgotPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLicK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist, "method 'onCLicK'");
    btnRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLicK(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding twice throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_pwd = null;

    // Clearing the listeners stops the buttons from keeping a reference to the activity after
    // unbind.
    btnLogin.setOnClickListener(null);
    btnLogin = null;
    btnForgotPwd.setOnClickListener(null);
    btnForgotPwd = null;
    btnRegist.setOnClickListener(null);
    btnRegist = null;
  }
}

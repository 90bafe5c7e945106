/*
 * Connects ResetByPhoneFragment's annotated views and click handler to the inflated layout, and
 * undoes that on unbind. The constructor finds each required view by id, casts btn_code, fills
 * mEditTexts in annotation order, and puts debouncing click listeners on both buttons that call
 * the fragment's onClick. unbind clears the target, the fragment's fields and the listeners, and
 * throws if it is called a second time.
 */
package com.spark.app.miningcns.moudle.common.pwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class ResetByPhoneFragment_ViewBinding implements Unbinder {
  private ResetByPhoneFragment target;

  private View viewBtnCode;

  private View viewBtnCommit;

  @UiThread
  public ResetByPhoneFragment_ViewBinding(final ResetByPhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the text names the field and the method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'onClick'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", Button.class);
    viewBtnCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_commit has no field, only the click handler, so only the view reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The array order fixes the indexes the fragment reads: phone, code, new password,
    // confirmation.
    target.mEditTexts = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEditTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'mEditTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEditTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'mEditTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetByPhoneFragment target = this.target;
    // target is cleared right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_code = null;
    target.mEditTexts = null;

    // Removing the listeners stops clicks from reaching a fragment that has been unbound.
    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}

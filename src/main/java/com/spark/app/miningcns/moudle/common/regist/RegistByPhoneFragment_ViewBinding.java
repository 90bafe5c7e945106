/*
 * Butter Knife binding for RegistByPhoneFragment. The constructor finds btn_code and btn_commit in
 * source and routes both clicks through DebouncingOnClickListener to the fragment's single
 * onClick, which branches on view id. It fills mEditTexts with six required EditTexts in the same
 * order as the fragment's @BindViews list, an order the fragment's indices rely on. Both button
 * views are kept so unbind can clear their listeners. unbind nulls the fragment's fields and these
 * references, and a second call throws.
 */
package com.spark.app.miningcns.moudle.common.regist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class RegistByPhoneFragment_ViewBinding implements Unbinder {
  private RegistByPhoneFragment target;

  private View btnCodeView;

  private View btnCommitView;

  @UiThread
  public RegistByPhoneFragment_ViewBinding(final RegistByPhoneFragment target, View source) {
    this.target = target;

    View view;
    // The same view backs the btn_code field and its listener; if it is missing, the lookup fails
    // with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'onClick'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", Button.class);
    btnCodeView = view;
    // Rapid repeat clicks are filtered out by DebouncingOnClickListener before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The fragment has no field for btn_commit, so this reference is the only way to clear its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEditTexts = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEditTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEditTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'mEditTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEditTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'mEditTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'mEditTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistByPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_code = null;
    target.mEditTexts = null;

    // Clearing the listeners keeps the buttons from pointing at the fragment once bindings are
    // cleared.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}

/*
 * Butter Knife binding for TransferTypeActivity: it fills the toolbar and the two input fields by
 * id and routes clicks on btn_commit to the activity's onClick. The click goes through a
 * DebouncingOnClickListener, which ignores clicks that follow too quickly on the first, so a fast
 * double tap opens the pay dialog only once.
 */
package com.spark.app.miningcns.moudle.i.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class TransferTypeActivity_ViewBinding implements Unbinder {
  private TransferTypeActivity target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View viewCommit;

  @UiThread
  public TransferTypeActivity_ViewBinding(final TransferTypeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    viewCommit = view;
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
    TransferTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.et_address = null;
    target.et_amount = null;

    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}

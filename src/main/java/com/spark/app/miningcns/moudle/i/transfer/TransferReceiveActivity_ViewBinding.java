/*
 * Butter Knife binding for TransferReceiveActivity: the constructor fills the toolbar, the address
 * text and the QR image from the layout by id, throwing if a view is missing or of the wrong type,
 * and unbind nulls them so the activity holds no views afterwards.
 */
package com.spark.app.miningcns.moudle.i.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class TransferReceiveActivity_ViewBinding implements Unbinder {
  private TransferReceiveActivity target;

  @UiThread
  public TransferReceiveActivity_ViewBinding(TransferReceiveActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferReceiveActivity target = this.target;
    // The target is cleared on the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_address = null;
    target.iv_qr_code = null;
  }
}

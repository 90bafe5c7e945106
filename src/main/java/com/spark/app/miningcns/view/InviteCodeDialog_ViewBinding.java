/*
 * Wires InviteCodeDialog's views when bound and clears them again on unbind, which may run only
 * once.
 */
package com.spark.app.miningcns.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

/**
 * Fills InviteCodeDialog's code and QR views and connects the close icon to onClick.
 */
public class InviteCodeDialog_ViewBinding implements Unbinder {
  private InviteCodeDialog target;

  private View viewIvbtnClose;

  @UiThread
  public InviteCodeDialog_ViewBinding(final InviteCodeDialog target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing or the view is of another type.
    target.tv_invite_code = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tv_invite_code'", TextView.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivbtn_close, "method 'onClick'");
    viewIvbtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no argument, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteCodeDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_invite_code = null;
    target.iv_qr_code = null;

    // Removing the listener releases the dialog that the anonymous listener holds.
    viewIvbtnClose.setOnClickListener(null);
    viewIvbtnClose = null;
  }
}

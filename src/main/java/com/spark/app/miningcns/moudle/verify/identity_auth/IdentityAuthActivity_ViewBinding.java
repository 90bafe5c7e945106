/*
 * Connects IdentityAuthActivity's annotated fields and click handler to views in the inflated
 * layout. The constructor looks up each required view and assigns the toolbar, the two text fields
 * and the six-entry image array. It also attaches debouncing listeners that forward taps on the
 * three photo icons and the commit button to target.onClick. The clickable views are kept in
 * fields so that unbind can detach their listeners, after which it clears the activity's fields
 * and the target reference.
 */
package com.spark.app.miningcns.moudle.verify.identity_auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class IdentityAuthActivity_ViewBinding implements Unbinder {
  private IdentityAuthActivity target;

  private View viewIconFace;

  private View viewIconBack;

  private View viewIconHold;

  private View viewCommit;

  @UiThread
  public IdentityAuthActivity_ViewBinding(final IdentityAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from the layout or the view has another
    // type, and the quoted field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.etIdNumber, "field 'etIdNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivIconFace, "method 'onClick'");
    viewIconFace = view;
    // The debouncing listener ignores clicks that arrive while a previous click is still being
    // handled, so a rapid double tap does not start two permission flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIconBack, "method 'onClick'");
    viewIconBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIconHold, "method 'onClick'");
    viewIconHold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This order sets the indexes that onImageUploaded relies on: icons at 0 to 2, previews at 3
    // to 5.
    target.mImageViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.ivIconFace, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivIconBack, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivIconHold, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivIdFace, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivHold, "field 'mImageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityAuthActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etName = null;
    target.etIdNumber = null;
    target.mImageViews = null;

    // Listeners are removed so that the views no longer reference the activity.
    viewIconFace.setOnClickListener(null);
    viewIconFace = null;
    viewIconBack.setOnClickListener(null);
    viewIconBack = null;
    viewIconHold.setOnClickListener(null);
    viewIconHold = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}

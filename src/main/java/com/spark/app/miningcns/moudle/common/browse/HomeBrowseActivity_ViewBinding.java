/*
 * Binds HomeBrowseActivity's four view fields: the constructor looks each view up by id in source
 * and assigns it, and unbind clears the fields again.
 */
package com.spark.app.miningcns.moudle.common.browse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class HomeBrowseActivity_ViewBinding implements Unbinder {
  private HomeBrowseActivity target;

  @UiThread
  public HomeBrowseActivity_ViewBinding(HomeBrowseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all four views.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll_browse = Utils.findRequiredViewAsType(source, R.id.ll_browse, "field 'll_browse'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBrowseActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.ll_browse = null;
    target.webview = null;
  }
}

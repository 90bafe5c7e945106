/*
 * Binds BrowseActivity's four view fields from the inflated layout and clears them again. The
 * constructor looks up appBarLayout, toolbar, ll_browse and webview by id and fails with the
 * quoted field name if one is missing or has the wrong type. unbind nulls the same fields and may
 * run only once.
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

public class BrowseActivity_ViewBinding implements Unbinder {
    private BrowseActivity target;

    @UiThread
    public BrowseActivity_ViewBinding(BrowseActivity target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ll_browse = Utils.findRequiredViewAsType(source, R.id.ll_browse, "field 'll_browse'", LinearLayout.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowseActivity target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.toolbar = null;
        target.ll_browse = null;
        target.webview = null;
    }
}

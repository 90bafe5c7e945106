/*
 * Binds MyAdActivity's toolbar, refresh layout and list fields to views found by id in the given
 * source view, failing if a required view is missing or of the wrong type. unbind clears those
 * fields and the stored target, and a second unbind throws IllegalStateException because target is
 * already null.
 */
package com.spark.app.miningcns.moudle.home.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class MyAdActivity_ViewBinding implements Unbinder {
    private MyAdActivity target;

    @UiThread
    public MyAdActivity_ViewBinding(MyAdActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is missing or
        // has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.srl_my_ad = Utils.findRequiredViewAsType(source, R.id.srl_my_ad, "field 'srl_my_ad'", SwipeRefreshLayout.class);
        target.rv_my_ad = Utils.findRequiredViewAsType(source, R.id.rv_my_ad, "field 'rv_my_ad'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAdActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a repeated unbind hit the check above.
        this.target = null;

        target.toolbar = null;
        target.srl_my_ad = null;
        target.rv_my_ad = null;
    }
}

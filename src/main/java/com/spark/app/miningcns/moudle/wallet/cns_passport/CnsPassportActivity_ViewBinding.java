/*
 * Connects CnsPassportActivity's fields to views in the given layout. Clicks on btn_in and btn_out
 * are routed to its onClick through debouncing listeners that ignore rapid repeat clicks. unbind
 * reverses this by clearing every bound field and both listeners; calling it a second time throws
 * IllegalStateException. The button views are kept in fields so that their listeners can be
 * removed.
 */
package com.spark.app.miningcns.moudle.wallet.cns_passport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class CnsPassportActivity_ViewBinding implements Unbinder {

    private CnsPassportActivity target;
    private View viewBtnIn;
    private View viewBtnOut;

    @UiThread
    public CnsPassportActivity_ViewBinding(final CnsPassportActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if an id is missing from the layout or its view has a
        // different type, so a mismatched layout fails here rather than later.
        target.rv_detail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rv_detail'", RecyclerView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_cns = Utils.findRequiredViewAsType(source, R.id.tv_cns, "", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_in, "method 'onClick'");
        viewBtnIn = view;
        // Both buttons share target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_out, "method 'onClick'");
        viewBtnOut = view;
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
        CnsPassportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null before the fields are cleared, so any later unbind call fails the
        // check above.
        this.target = null;

        target.rv_detail = null;
        target.appBarLayout = null;
        target.toolbar = null;
        target.tv_cns = null;
        target.swipeRefreshLayout = null;

        viewBtnIn.setOnClickListener(null);
        viewBtnIn = null;
        viewBtnOut.setOnClickListener(null);
        viewBtnOut = null;
    }
}

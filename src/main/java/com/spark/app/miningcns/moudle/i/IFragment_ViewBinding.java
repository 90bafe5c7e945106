/*
 * Binds IFragment's rv_menu to the required view in the source view and clears it on unbind. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.spark.app.miningcns.moudle.i;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class IFragment_ViewBinding implements Unbinder {

    private IFragment target;

    @UiThread
    public IFragment_ViewBinding(IFragment target, View source) {
        this.target = target;

        target.rv_menu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_menu = null;
    }
}

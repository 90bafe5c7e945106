/*
 * Connects BindEmailActivity's fields to its views and routes clicks on both buttons to its
 * onClick, which switches on the view id. Views are looked up in the source view with required
 * checks, so a missing id or a wrong type fails at bind time, naming the quoted field or method.
 * The two clickable views are kept so unbind can remove their listeners.
 */
package com.spark.app.miningcns.moudle.i.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class BindEmailActivity_ViewBinding implements Unbinder {

    private BindEmailActivity target;

    private View codeButton;
    private View commitButton;

    @UiThread
    public BindEmailActivity_ViewBinding(BindEmailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'onClick'");
        target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", Button.class);
        codeButton = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click on any
        // debounced view is still pending, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // btn_commit has no field, only a click handler, so it is looked up with findRequiredView
        // and kept only in commitButton.
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        commitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The array order, code then email, is the order behind the activity's indexes 0 and 1.
        target.mEditTexts = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEditTexts'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEditTexts'", EditText.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        BindEmailActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_code = null;
        target.toolbar = null;
        target.mEditTexts = null;

        codeButton.setOnClickListener(null);
        codeButton = null;
        commitButton.setOnClickListener(null);
        commitButton = null;
    }
}

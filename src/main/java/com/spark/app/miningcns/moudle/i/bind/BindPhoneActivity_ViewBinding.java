/*
 * Wires BindPhoneActivity's toolbar, code button, and code and phone fields from the source view.
 * Clicks on btn_code and btn_commit go to the activity's onClick, which tells them apart by id.
 * Required lookups fail at bind time, naming the quoted field, if a view is missing or of the
 * wrong type. unbind clears the fields and both click listeners and refuses a second call.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {

    private BindPhoneActivity activity;
    /**
     * Despite their names, these two hold the clicked views themselves, kept so unbind can detach
     * their listeners.
     */
    private View codeButtonListener;
    private View commitButtonListener;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity activity, View view){
        this.activity = activity;
        // Reused for both buttons: first btn_code, which also becomes the activity's field, then
        // btn_commit, which only gets a listener.
        View button1;
        button1 = Utils.findRequiredView(view, R.id.btn_code,
                "field 'btn_code' and method 'onClick'");
        activity.btn_code = Utils.castView(button1, R.id.btn_code,
                "field 'btn_code'", Button.class);
        codeButtonListener = button1;
        // Debouncing ignores a second click posted before the first is handled, across all
        // debounced views, so a double tap reaches onClick once.
        button1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.toolbar = Utils.findRequiredViewAsType(view,
                R.id.toolbar, "field 'toolbar'", Toolbar.class);
        button1 = Utils.findRequiredView(view, R.id.btn_commit,
                "method 'onClick'");
        commitButtonListener = button1;
        button1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        // Code field first and phone field second, matching the indexes 0 and 1 the activity
        // reads.
        activity.mEditTexts = Utils.arrayOf(
                Utils.findRequiredViewAsType(view, R.id.et_code, "field 'mEditTexts'",
                        EditText.class),
                Utils.findRequiredViewAsType(view, R.id.et_phone, "field 'mEditTexts'",
                        EditText.class));
    }

    @Override
    @CallSuper
    public void unbind(){
        BindPhoneActivity target = activity;
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The activity reference is cleared first, so a repeat unbind hits the null check above
        // and throws.
        activity = null;
        target.btn_code = null;
        target.toolbar = null;
        target.mEditTexts = null;

        codeButtonListener.setOnClickListener(null);
        codeButtonListener = null;
        commitButtonListener.setOnClickListener(null);
        commitButtonListener = null;
    }

}

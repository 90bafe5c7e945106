/*
 * Connects PayForAdActivity's fields to views found by id in the source view and routes clicks on
 * the ad image, the evidence image and the pay button to the activity's onClick. The three
 * clickable views are kept in fields so unbind can remove their listeners after clearing every
 * bound field and the target, and a second unbind throws IllegalStateException.
 */
package com.spark.app.miningcns.moudle.home.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class PayForAdActivity_ViewBinding implements Unbinder {
    private PayForAdActivity target;

    /**
     * Held only so unbind can detach the click listeners; the pay button has no field on the
     * activity.
     */
    private View ivAdView;
    private View ivEvidenceView;
    private View btnPayView;

    @UiThread
    public PayForAdActivity_ViewBinding(final PayForAdActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The view is found as a plain View first so the same object can take a listener and be
        // kept here, and is then cast for the typed field.
        View iv_ad = Utils.findRequiredView(source, R.id.iv_ad, "field 'iv_ad' and method 'onClick'");
        target.iv_ad = Utils.castView(iv_ad, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
        ivAdView = iv_ad;
        // The listener forwards to doClick, which passes the clicked view to the activity's
        // onClick, where its id picks the action.
        iv_ad.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View caller) {
                target.onClick(caller);
            }
        });
        View iv_pay_evidence = Utils.findRequiredView(source, R.id.iv_pay_evidence, "field 'iv_pay_evidence' and method 'onClick'");
        target.iv_pay_evidence = Utils.castView(iv_pay_evidence, R.id.iv_pay_evidence, "field 'iv_pay_evidence'", ImageView.class);
        ivEvidenceView = iv_pay_evidence;
        iv_pay_evidence.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View caller) {
                target.onClick(caller);
            }
        });
        target.tv_bank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tv_bank'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_price_and_time = Utils.findRequiredViewAsType(source, R.id.tv_price_and_time, "field 'tv_price_and_time'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_receiver_name = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tv_receiver_name'", TextView.class);
        target.tv_bank_cardno = Utils.findRequiredViewAsType(source, R.id.tv_bank_cardno, "field 'tv_bank_cardno'", TextView.class);
        target.tv_receiver_account = Utils.findRequiredViewAsType(source, R.id.tv_receiver_account, "field 'tv_receiver_account'", TextView.class);
        target.tv_image_size = Utils.findRequiredViewAsType(source, R.id.tv_image_size, "field 'tv_image_size'", TextView.class);
        target.et_pathUrl = Utils.findRequiredViewAsType(source, R.id.et_pathUrl, "field 'et_pathUrl'", EditText.class);
        // The pay button gets only a listener and no field, so its description names just the
        // method.
        View btn_pay = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
        btnPayView = btn_pay;
        btn_pay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View caller) {
                target.onClick(caller);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayForAdActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind throw above.
        this.target = null;

        target.toolbar = null;
        target.iv_ad = null;
        target.iv_pay_evidence = null;
        target.tv_bank = null;
        target.tv_title = null;
        target.tv_price_and_time = null;
        target.tv_price = null;
        target.tv_receiver_name = null;
        target.tv_bank_cardno = null;
        target.tv_receiver_account = null;
        target.tv_image_size = null;
        target.et_pathUrl = null;

        // The anonymous listeners capture target, so removing them drops the views' references to
        // the activity.
        ivAdView.setOnClickListener(null);
        ivAdView = null;
        ivEvidenceView.setOnClickListener(null);
        ivEvidenceView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}

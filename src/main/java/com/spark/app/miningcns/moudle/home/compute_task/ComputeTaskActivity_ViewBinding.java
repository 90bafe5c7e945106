/*
 * Binds ComputeTaskActivity's views and click handlers to a view tree, and undoes that binding.
 * The constructor looks up each required view by id and assigns the activity's fields. It gives
 * every clickable view a debouncing listener that forwards to the activity's onClick, and keeps
 * that view in a private field. unbind clears the activity's fields, detaches those listeners, and
 * may run only once.
 */
package com.spark.app.miningcns.moudle.home.compute_task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.view.mzbanner.MZBannerView;

public class ComputeTaskActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null and uses that null to detect a second call.
     */
    private ComputeTaskActivity target;

    @UiThread
    public ComputeTaskActivity_ViewBinding(final ComputeTaskActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.btn_true_name = Utils.findRequiredViewAsType(source, R.id.btn_true_name, "field 'btn_true_name'", Button.class);
        // rl_invite is both a field and a click source, so the view is found once, cast for the
        // field, stored in inviteView and given a listener.
        view = Utils.findRequiredView(source, R.id.rl_invite, "field 'rl_invite' and method 'onClick'");
        target.rl_invite = Utils.castView(view, R.id.rl_invite, "field 'rl_invite'", RelativeLayout.class);
        inviteView = view;
        // Butter Knife's DebouncingOnClickListener drops a click that follows another too closely,
        // so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_true_name, "field 'rl_true_name' and method 'onClick'");
        target.rl_true_name = Utils.castView(view, R.id.rl_true_name, "field 'rl_true_name'", RelativeLayout.class);
        trueNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_invite_num = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'tv_invite_num'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
        // The six phase buttons only get a click handler here; their field is filled by the array
        // lookup at the end.
        view = Utils.findRequiredView(source, R.id.btn_invite_5, "method 'onClick'");
        inviteButton5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite_15, "method 'onClick'");
        inviteButton15View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite_50, "method 'onClick'");
        inviteButton50View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite_100, "method 'onClick'");
        inviteButton100View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite_1200, "method 'onClick'");
        inviteButton1200View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite_3000, "method 'onClick'");
        inviteButton3000View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Array order matches the @BindViews order, which updateTaskButtons relies on when it
        // indexes by phase. These ids were already found above, so this lookup returns the same
        // views.
        target.mTaskButtons = Utils.arrayOf(Utils.
            findRequiredViewAsType(source, R.id.btn_invite_5, "field 'mTaskButtons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.btn_invite_15, "field 'mTaskButtons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.btn_invite_50, "field 'mTaskButtons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.btn_invite_100, "field 'mTaskButtons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.btn_invite_1200, "field 'mTaskButtons'", Button.class),
            Utils.findRequiredViewAsType(source, R.id.btn_invite_3000, "field 'mTaskButtons'", Button.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        ComputeTaskActivity target = this.target;
        // A second unbind throws instead of clearing fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btn_true_name = null;
        target.rl_invite = null;
        target.rl_true_name = null;
        target.tv_invite_num = null;
        target.toolbar = null;
        target.banner = null;
        target.mTaskButtons = null;

        // Detaching the listeners drops their references to the activity along with the views.
        inviteView.setOnClickListener(null);
        inviteView = null;
        trueNameView.setOnClickListener(null);
        trueNameView = null;
        inviteButton5View.setOnClickListener(null);
        inviteButton5View = null;
        inviteButton15View.setOnClickListener(null);
        inviteButton15View = null;
        inviteButton50View.setOnClickListener(null);
        inviteButton50View = null;
        inviteButton100View.setOnClickListener(null);
        inviteButton100View = null;
        inviteButton1200View.setOnClickListener(null);
        inviteButton1200View = null;
        inviteButton3000View.setOnClickListener(null);
        inviteButton3000View = null;
    }

    /**
     * Views kept from the constructor only so unbind can detach their listeners.
     */
    private View inviteView;
    private View trueNameView;
    private View inviteButton5View;
    private View inviteButton15View;
    private View inviteButton50View;
    private View inviteButton100View;
    private View inviteButton1200View;
    private View inviteButton3000View;
}

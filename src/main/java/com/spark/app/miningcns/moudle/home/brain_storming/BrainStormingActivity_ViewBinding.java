/*
 * Connects BrainStormingActivity to its layout by looking up the banner, the list, the toolbar and
 * the refresh layout by id and storing them in the activity's fields. unbind clears those fields
 * and may run only once. Every lookup is required, so a layout missing one of these ids fails at
 * binding time with an exception naming the field.
 */
package com.spark.app.miningcns.moudle.home.brain_storming;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.view.mzbanner.MZBannerView;

public class BrainStormingActivity_ViewBinding implements Unbinder {
  private BrainStormingActivity target;

  @UiThread
  public BrainStormingActivity_ViewBinding(BrainStormingActivity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
    target.rv_question = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rv_question'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrainStormingActivity target = this.target;
    // Throws if the bindings were already cleared, so a second unbind is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.rv_question = null;
    target.toolbar = null;
    target.swipeRefreshLayout = null;
  }
}

/*
 * Connects SelectADActivity to its layout. The constructor finds the toolbar and the eight price
 * option views and stores them in the activity's fields. It also routes both buy buttons to the
 * activity's onClick. unbind undoes all of this and may run only once.
 */
package com.spark.app.miningcns.moudle.home.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.view.PriceOptinView;

public class SelectADActivity_ViewBinding implements Unbinder {
  private SelectADActivity target;

  private View buyBsadButton;

  private View buyTkadButton;

  @UiThread
  public SelectADActivity_ViewBinding(final SelectADActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_buy_bsad, "method 'onClick'");
    buyBsadButton = view;
    // The debouncing listener drops a click that follows too closely on another, so a double tap
    // cannot open the pay screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_tkad, "method 'onClick'");
    buyTkadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Array order defines the slot index. bindPrices puts price i into element i, so reordering
    // these lookups changes which view shows which price.
    target.mPriceOptinViewBS = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.pov_bs_1, "field 'mPriceOptinViewBS'", PriceOptinView.class), 
        Utils.findRequiredViewAsType(source, R.id.pov_bs_3, "field 'mPriceOptinViewBS'", PriceOptinView.class), 
        Utils.findRequiredViewAsType(source, R.id.pov_bs_7, "field 'mPriceOptinViewBS'", PriceOptinView.class), 
        Utils.findRequiredViewAsType(source, R.id.pov_bs_15, "field 'mPriceOptinViewBS'", PriceOptinView.class));
    target.mPriceOptinViewTK = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.pov_tk_1, "field 'mPriceOptinViewTK'", PriceOptinView.class), 
        Utils.findRequiredViewAsType(source, R.id.pov_tk_3, "field 'mPriceOptinViewTK'", PriceOptinView.class), 
        Utils.findRequiredViewAsType(source, R.id.pov_tk_7, "field 'mPriceOptinViewTK'", PriceOptinView.class), 
        Utils.findRequiredViewAsType(source, R.id.pov_tk_15, "field 'mPriceOptinViewTK'", PriceOptinView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectADActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mPriceOptinViewBS = null;
    target.mPriceOptinViewTK = null;

    // The button references are kept only so their listeners can be removed here. This releases
    // the activity that the anonymous listeners hold.
    buyBsadButton.setOnClickListener(null);
    buyBsadButton = null;
    buyTkadButton.setOnClickListener(null);
    buyTkadButton = null;
  }
}

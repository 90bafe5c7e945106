/*
 * Binds MainActivity's views by id into its fields and routes the checked-state changes of four
 * radio buttons to onChecked. The constructor looks up each required view, storing those that back
 * a field and keeping each button so unbind can detach its listener. unbind reverses the work
 * once, nulling the fields and listeners so the activity and views can be released.
 */
package com.spark.app.miningcns.moudle.common.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener set on each button.
   */
  private View rbIView;
  private View rbHomeView;
  private View rbShopView;
  private View rbAddressListView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws an error naming the quoted field if the layout lacks this id or the view has a
    // different type.
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.rg_tab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rg_tab'", RadioGroup.class);
    View view;
    // rb_i is both stored in a field and wired to onChecked. The other three buttons are only
    // wired to the method.
    view = Utils.findRequiredView(source, R.id.rb_i, "field 'rb_i' and method 'onChecked'");
    target.rb_i = Utils.castView(view, R.id.rb_i, "field 'rb_i'", RadioButton.class);
    rbIView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passes every change, including unchecks, so onChecked must filter on isChecked.
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_home, "method 'onChecked'");
    rbHomeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_shop, "method 'onChecked'");
    rbShopView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_address_list, "method 'onChecked'");
    rbAddressListView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_content = null;
    target.rg_tab = null;
    target.rb_i = null;

    ((CompoundButton) rbIView).setOnCheckedChangeListener(null);
    rbIView = null;
    ((CompoundButton) rbHomeView).setOnCheckedChangeListener(null);
    rbHomeView = null;
    ((CompoundButton) rbShopView).setOnCheckedChangeListener(null);
    rbShopView = null;
    ((CompoundButton) rbAddressListView).setOnCheckedChangeListener(null);
    rbAddressListView = null;
  }
}

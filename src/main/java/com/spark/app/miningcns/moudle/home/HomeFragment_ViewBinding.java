/*
 * Attaches HomeFragment's view fields and click handler to the inflated layout. The constructor
 * finds each view by id, failing if a required one is missing, and sends clicks on four buttons to
 * target.onClick. unbind undoes this, clearing every field and listener, and may run only once per
 * binding.
 */
package com.spark.app.miningcns.moudle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These four views are held so unbind can detach their listeners.
   */
  private View viewBtnSuanlimiji;

  private View viewBtnNotice;

  private View viewBtnHuoqusuanli;

  private View viewBtnTounaofengbao;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.rl_zuanshi = Utils.findRequiredViewAsType(source, R.id.rl_zuanshi, "field 'rl_zuanshi'", RelativeLayout.class);
    target.rl_suanli = Utils.findRequiredViewAsType(source, R.id.rl_suanli, "field 'rl_suanli'", RelativeLayout.class);
    target.rl_part1 = Utils.findRequiredViewAsType(source, R.id.rl_part1, "field 'rl_part1'", RelativeLayout.class);
    target.rl_suanli_and_bs = Utils.findRequiredViewAsType(source, R.id.rl_suanli_and_bs, "field 'rl_suanli_and_bs'", RelativeLayout.class);
    // The description string names the field and method in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.btn_suanlimiji, "field 'btn_suanlimiji' and method 'onClick'");
    target.btn_suanlimiji = Utils.castView(view, R.id.btn_suanlimiji, "field 'btn_suanlimiji'", Button.class);
    viewBtnSuanlimiji = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so rapid taps don't start an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notice, "field 'btn_notice' and method 'onClick'");
    target.btn_notice = Utils.castView(view, R.id.btn_notice, "field 'btn_notice'", Button.class);
    viewBtnNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_huoqusuanli, "field 'btn_huoqusuanli' and method 'onClick'");
    target.btn_huoqusuanli = Utils.castView(view, R.id.btn_huoqusuanli, "field 'btn_huoqusuanli'", Button.class);
    viewBtnHuoqusuanli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_zuanshi = Utils.findRequiredViewAsType(source, R.id.tv_zuanshi, "field 'tv_zuanshi'", TextView.class);
    target.tv_suanli = Utils.findRequiredViewAsType(source, R.id.tv_suanli, "field 'tv_suanli'", TextView.class);
    target.rv_shop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rv_shop'", RecyclerView.class);
    target.rv_edu = Utils.findRequiredViewAsType(source, R.id.rv_edu, "field 'rv_edu'", RecyclerView.class);
    // No field to fill here, so only the view and its listener are kept.
    view = Utils.findRequiredView(source, R.id.btn_tounaofengbao, "method 'onClick'");
    viewBtnTounaofengbao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared next, so a second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_zuanshi = null;
    target.rl_suanli = null;
    target.rl_part1 = null;
    target.rl_suanli_and_bs = null;
    target.btn_suanlimiji = null;
    target.btn_notice = null;
    target.btn_huoqusuanli = null;
    target.tv_zuanshi = null;
    target.tv_suanli = null;
    target.rv_shop = null;
    target.rv_edu = null;

    // Listeners are removed as well as references dropped, so the views no longer call back into
    // the fragment.
    viewBtnSuanlimiji.setOnClickListener(null);
    viewBtnSuanlimiji = null;
    viewBtnNotice.setOnClickListener(null);
    viewBtnNotice = null;
    viewBtnHuoqusuanli.setOnClickListener(null);
    viewBtnHuoqusuanli = null;
    viewBtnTounaofengbao.setOnClickListener(null);
    viewBtnTounaofengbao = null;
  }
}

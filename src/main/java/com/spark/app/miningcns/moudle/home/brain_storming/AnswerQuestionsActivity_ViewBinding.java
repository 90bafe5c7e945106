/*
 * Connects AnswerQuestionsActivity to its layout. The constructor looks up the pager, the two text
 * views and the banner by id and stores them in the activity's fields. It then routes clicks on
 * the commit, previous and next buttons to the activity's onClick. unbind undoes all of this
 * exactly once, clearing the fields and removing the listeners.
 */
package com.spark.app.miningcns.moudle.home.brain_storming;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.view.mzbanner.MZBannerView;

public class AnswerQuestionsActivity_ViewBinding implements Unbinder {
  private AnswerQuestionsActivity target;

  /**
   * The button views are kept only so that unbind can remove their click listeners.
   */
  private View commitButton;

  private View previousButton;

  private View nextButton;

  @UiThread
  public AnswerQuestionsActivity_ViewBinding(final AnswerQuestionsActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. A layout without one of these ids makes binding fail with an
    // exception that names the field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tv_time_limit = Utils.findRequiredViewAsType(source, R.id.tv_time_limit, "field 'tv_time_limit'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    commitButton = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled, so a fast double tap acts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous, "method 'onClick'");
    previousButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    nextButton = view;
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
    AnswerQuestionsActivity target = this.target;
    // A second unbind throws instead of quietly running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tv_time_limit = null;
    target.tv_progress = null;
    target.banner = null;

    commitButton.setOnClickListener(null);
    commitButton = null;
    previousButton.setOnClickListener(null);
    previousButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}

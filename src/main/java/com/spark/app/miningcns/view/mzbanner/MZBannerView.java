/*
 * Builds a ViewPager and a row of dots in code, fills the pager from a list and a holder creator,
 * and turns pages with a main-thread Handler. One repeating runnable drives the turning; start,
 * pause, touches and detaching each remove it before deciding whether to post it again, so only
 * one chain runs. Page changes, whether from the timer or from a swipe, go through the pager
 * listener to repaint the dots.
 */
package com.spark.app.miningcns.view.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.spark.app.miningcns.view.mzbanner.holder.BannerViewHolder;
import com.spark.app.miningcns.view.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a ViewPager of pages made by a holder creator, with a row of dots below. start()
 * turns the pages every few seconds until pause(); a touch holds the turning while the finger is
 * down.
 */
public class MZBannerView<T> extends FrameLayout {

    /**
     * The wait between page turns, and after a touch ends, in milliseconds.
     */
    private static final int DELAY_MILLIS = 3000;

    private ViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    /**
     * Never null, because setPages swaps null for an empty list.
     */
    private List<T> mDatas = new ArrayList<>();
    private MZHolderCreator<? extends BannerViewHolder<T>> mCreator;
    /**
     * Uses the main looper, so the turning runs on the UI thread, where the pager may be touched.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by start and cleared by pause; a touch that ends resumes the turning only while this is
     * set.
     */
    private boolean mIsAutoPlay;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            // With one page or none nothing turns, but the runnable still reposts itself.
            if (count > 1) {
                // Wraps back to the first page; for example, with 3 pages item 2 goes to 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            mHandler.postDelayed(this, DELAY_MILLIS);
        }
    };

    public MZBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mViewPager = new ViewPager(getContext());
        // Added before the dots, so the dots draw on top of the pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorContainer = new LinearLayout(getContext());
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(mIndicatorContainer, params);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows one page per item; each page gets its own holder from the creator.
     */
    public void setPages(List<T> datas, MZHolderCreator<? extends BannerViewHolder<T>> creator) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mCreator = creator;
        // A fresh adapter each time, so the pager rebuilds every page from the new list.
        mViewPager.setAdapter(new BannerPagerAdapter());
        mIndicatorContainer.removeAllViews();
        // One 6 dp dot per item, with 3 dp on each side; the dots' colours come from
        // updateIndicator.
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mIndicatorContainer.addView(dot, lp);
        }
        // Paints the dots for the page the pager now shows, since no page-selected event fires for
        // it.
        updateIndicator(mViewPager.getCurrentItem());
    }

    public void start() {
        // Clearing first keeps repeated start calls from running two chains.
        mHandler.removeCallbacks(mLoopRunnable);
        mIsAutoPlay = true;
        mHandler.postDelayed(mLoopRunnable, DELAY_MILLIS);
    }

    public void pause() {
        mIsAutoPlay = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A finger down stops the turning, even if start was never called.
                mHandler.removeCallbacks(mLoopRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The full wait starts over after the finger lifts.
                if (mIsAutoPlay) {
                    mHandler.removeCallbacks(mLoopRunnable);
                    mHandler.postDelayed(mLoopRunnable, DELAY_MILLIS);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the turning but keeps mIsAutoPlay, so after reattaching the turning resumes only
        // through start or a touch ending.
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the rest are translucent white.
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            mIndicatorContainer.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; for example, 6 dp at density 1.5 gives 9.5, which is cut to
        // 9.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are their own keys, because instantiateItem returns the view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a new holder, and nothing is reused after destroyItem.
            BannerViewHolder<T> holder = mCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            // Binding happens before the view joins the container.
            holder.onBind(container.getContext(), position, mDatas.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

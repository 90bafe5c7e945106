/*
 * A bordered text option whose look follows its selected state: setSelected repaints and reports
 * real changes, and setPrice and setTime rewrite the label. A parent that wants one choice at a
 * time listens for changes and unselects the others itself, because a tap here only selects.
 */
package com.spark.app.miningcns.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.spark.app.miningcns.util.AppUtils;

/**
 * One selectable ad option showing its days and price. A tap selects it; every change of the
 * selected state is told to the listener.
 */
public class PriceOptinView extends TextView {

    /**
     * The price shown after ¥; the label is rebuilt on every change.
     */
    private double price;
    /**
     * The number of days shown before 天.
     */
    private int time;
    private OnSelectedChangedListener mOnSelectedChangedListener;

    public PriceOptinView(Context context) {
        this(context, null);
    }

    public PriceOptinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceOptinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ever selects: tapping an option that is already selected changes nothing
                // and notifies no one.
                setSelected(true);
            }
        });
        // Paints the unselected look before any state has been set.
        showState();
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        this.mOnSelectedChangedListener = listener;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
        showText();
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
        showText();
    }

    @Override
    public void setSelected(boolean selected) {
        // Compared before super changes the state, so the listener hears only real changes.
        boolean changed = selected != isSelected();
        super.setSelected(selected);
        // Repaints even when the state did not change.
        showState();
        if (changed && mOnSelectedChangedListener != null) {
            mOnSelectedChangedListener.onSelectedChanged(this, selected);
        }
    }

    private void showText() {
        // Two lines; for example, time 30 gives "30天" above "¥" plus the price as AppUtils formats
        // it.
        setText(time + "天\n¥" + AppUtils.formatNumber(price));
    }

    private void showState() {
        int color = isSelected() ? Color.parseColor("#FF8A00") : Color.parseColor("#999999");
        GradientDrawable bg = new GradientDrawable();
        // 8 dp corners, for example 24 px at density 3.
        bg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        // A stroke of about 1 dp rounded to whole pixels, for example 3 px at density 2.75.
        bg.setStroke((int) (getResources().getDisplayMetrics().density + 0.5f), color);
        bg.setColor(isSelected() ? Color.parseColor("#FFF3E0") : Color.WHITE);
        setBackground(bg);
        setTextColor(color);
    }

    public interface OnSelectedChangedListener {
        void onSelectedChanged(PriceOptinView priceOptinView, boolean selected);
    }
}

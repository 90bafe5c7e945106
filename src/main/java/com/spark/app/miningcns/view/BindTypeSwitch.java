/*
 * A Switch that paints a white text label over its standard drawing, choosing the label and its
 * horizontal position by checked state.
 */
package com.spark.app.miningcns.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Switch;

import com.vondear.rxtool.RxImageTool;

public class BindTypeSwitch extends Switch {
    /** The labels painted for the checked and the unchecked state. */
    protected String checkedText = "手机", uncheckedText = "邮箱";

    public BindTypeSwitch(Context context) {
        super(context);
    }

    public BindTypeSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindTypeSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setTextSize(RxImageTool.sp2px(14f));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);

        Paint.FontMetrics fm = paint.getFontMetrics();
        float top = Math.abs(fm.top);
        float bottom = Math.abs(fm.bottom);
        // Centres the text vertically. top and bottom are the font's distances above and below the
        // baseline, so the baseline sits (top - bottom) / 2 below the middle. For example, height
        // 60, top 16 and bottom 4 give 30 + 6 = 36. getHeight() / 2 is integer division.
        float baseline = getHeight() / 2 + (top - (top + bottom) / 2);

        float x;
        String text;
        // Checked text starts at 20% of the width and unchecked text at 50%.
        if (isChecked()) {
            x = getWidth() * 0.2f;
            text = checkedText;
        } else {
            x = getWidth() * 0.5f;
            text = uncheckedText;
        }

        canvas.drawText(text, x, baseline, paint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}

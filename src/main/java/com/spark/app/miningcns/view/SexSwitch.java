package com.spark.app.miningcns.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Switch;

import com.vondear.rxtool.RxImageTool;

/**
 * A Switch that paints 男 (checked) or 女 over itself, the way BindTypeSwitch paints its labels.
 */
public class SexSwitch extends Switch {
    public SexSwitch(Context context) {
        super(context);
    }

    public SexSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SexSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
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
        float tty = getHeight() / 2 + (top - (top + bottom) / 2);

        float x;
        String text;
        if (isChecked()) {
            x = getWidth() * 0.2f;
            text = "男";
        } else {
            x = getWidth() * 0.5f;
            text = "女";
        }

        canvas.drawText(text, x, tty, paint);
    }
}

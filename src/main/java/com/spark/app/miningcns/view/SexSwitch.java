/*
 * Sets the two labels that BindTypeSwitch paints and adds nothing else.
 */
package com.spark.app.miningcns.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A BindTypeSwitch that paints 男 (checked) or 女.
 */
public class SexSwitch extends BindTypeSwitch {
    {
        // Set in an instance initializer, which runs after the BindTypeSwitch constructor and
        // before the body of each constructor below.
        checkedText = "男";
        uncheckedText = "女";
    }

    public SexSwitch(Context context) {
        super(context);
    }

    public SexSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SexSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

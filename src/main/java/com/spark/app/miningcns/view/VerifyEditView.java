/*
 * An EditText with no added behaviour of its own, kept as a distinct type for the code field.
 */
package com.spark.app.miningcns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field for a code typed on a keypad (InputPwdDialog fills it key by key).
 */
public class VerifyEditView extends EditText {
    /**
     * The three constructors mirror EditText's, so the view can be built in code or inflated from
     * layout XML, with or without a style attribute.
     */
    public VerifyEditView(Context context) {
        super(context);
    }

    public VerifyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

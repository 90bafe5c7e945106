// Stand-in for RxUI's RxDialog (not on Maven Central): only the members this app calls.
package com.vondear.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's custom dialogs: no title bar, a transparent window background so the content
 * layout draws its own, centred. Subclasses size the window through mLayoutParams.
 */
public class RxDialog extends Dialog {

    protected Context mContext;
    protected WindowManager.LayoutParams mLayoutParams;

    public RxDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLayoutParams = window.getAttributes();
        mLayoutParams.gravity = Gravity.CENTER;
    }
}

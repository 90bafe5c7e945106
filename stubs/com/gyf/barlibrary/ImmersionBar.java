// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not on Maven Central): only the members this app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Collects status bar settings for one activity and applies them to its window in init().
 * The content is always laid out behind the status bar; fitsSystemWindows(true) pads the
 * content's root view by the status bar height so nothing is covered.
 */
public class ImmersionBar {

    /** Top padding each content root had before the first init, so fits can be switched off again. */
    private static final Map<View, Integer> ORIGINAL_TOP_PADDING = new WeakHashMap<>();

    private Activity mActivity;
    private int mStatusBarColor = Color.TRANSPARENT;
    private boolean mFits = false;
    private boolean mKeyboardEnable = false;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns a new builder on every call in this stub. The library keeps one instance per
     * activity and hands it back, so settings made through an earlier with() carry over there but
     * not here.
     */
    public static ImmersionBar with(@NonNull Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColor);
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFits = fits;
        return this;
    }

    /** Lets the window resize for the soft keyboard so focused inputs stay visible. */
    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public void init() {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mStatusBarColor);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            Integer top = ORIGINAL_TOP_PADDING.get(root);
            if (top == null) {
                top = root.getPaddingTop();
                ORIGINAL_TOP_PADDING.put(root, top);
            }
            int statusBarHeight = 0;
            if (mFits) {
                int resId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                statusBarHeight = resId > 0 ? mActivity.getResources().getDimensionPixelSize(resId) : 0;
            }
            root.setPadding(root.getPaddingLeft(), top + statusBarHeight, root.getPaddingRight(), root.getPaddingBottom());
        }
        if (mKeyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /** Drops the activity reference; call from the activity's onDestroy. */
    public void destroy() {
        mActivity = null;
    }
}

/*
 * Base activity: it inflates the layout given by getLayoutId, binds views with ButterKnife and
 * records itself in a static list of live activities. It also offers a shared progress dialog. On
 * a normal start onCreate runs initView and then initData. When the activity is recreated from
 * saved state, it skips both, opens SplashActivity and finishes every tracked activity.
 */
package com.spark.app.miningcns.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.moudle.common.SplashActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 ：activity 基类
 */

public abstract class BaseActivity extends com.trello.rxlifecycle2.components.support.RxAppCompatActivity {
    /**
     * Static and shared by all subclasses. Entries are added in onCreate and removed in onDestroy,
     * so each activity stays referenced until it is destroyed.
     */
    public static List<BaseActivity> activities = new ArrayList<>();
    private Unbinder unbinder;

    /**
     * Only asks each activity to finish. Entries leave the list later, in their own onDestroy.
     */
    public void finishAll() {
        for (BaseActivity activity : activities) {
            activity.finish();
        }
    }

    /**
     * 加载等待
     */
    private ProgressDialog progressDialog;

    /**
     * The dialog is created once per activity and reused. It cannot be cancelled by touching
     * outside, and a first back press is consumed. If the dialog is already showing, the new
     * message is ignored. A null or empty msg shows the please_wait string.
     */
    protected void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        }
        if (!progressDialog.isShowing()) {
            if (TextUtils.isEmpty(msg)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
            } else {
                progressDialog.setMessage(msg);
            }
            progressDialog.show();
        }
    }

    protected abstract void initData();

    protected abstract void initView();

    /**
     * Does nothing if the dialog was never created or is not showing.
     */
    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Registered before the branch, so that on a restore finishAll also finishes this
        // activity.
        activities.add(this);
        if (savedInstanceState != null) {//Activity崩溃后从系统缓存中恢复后，重新加载数据
            startActivity(new Intent(this, SplashActivity.class));
            finishAll();
        } else {
            initView();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds the views, closes any open dialog and removes this activity from the shared
        // list.
        unbinder.unbind();
        dismissProgress();
        activities.remove(this);
        super.onDestroy();
    }
}

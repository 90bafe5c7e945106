/*
 * Base fragment: it inflates the layout given by getLayoutId, binds views in onViewCreated and
 * then calls initView. It keeps a reference to the host activity and offers the same progress
 * dialog as BaseActivity. It also turns show and hide transitions into onFirstShow and onHidden
 * hooks. When created from saved state, it restarts the app through SplashActivity.
 */
package com.spark.app.miningcns.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.moudle.common.SplashActivity;

/**
 * 基类Fragment
 */
public abstract class BaseFragment extends com.trello.rxlifecycle2.components.support.RxFragment {
    /**
     * Set in onAttach and set again in onCreateView. It is null after onDetach, so code that uses
     * it must run only while attached.
     */
    protected FragmentActivity activity;
    protected View rootView;
    /**
     * Makes onFirstShow run at most once per instance.
     */
    protected boolean isLoaded = false;
    private Unbinder unbinder;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * 加载等待
     */
    private ProgressDialog progressDialog;

    /**
     * Uses getActivity(), so it must be called while the fragment is attached. Otherwise it
     * behaves like BaseActivity.showProgress: the dialog is created once, a first back press is
     * consumed, a null or empty msg shows please_wait, and it does nothing when already showing.
     */
    protected void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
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

    /**
     * The host must be a BaseActivity, or the cast fails. The fragment must also be attached,
     * because both getActivity() and activity are used.
     */
    protected void restartApp() {
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        this.startActivity(intent);
        ((BaseActivity) activity).finishAll();
    }

    /**
        * 第一次显示
        * */
    protected void onFirstShow() {
    }

    /**
        * 隐藏
        * */
    protected void onHidden() {
    }

    /**
     * Does nothing if no dialog exists or it is hidden.
     */
    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing container with attachToRoot false gives the root the container's layout params
        // without adding it. The fragment manager attaches the view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        activity = getActivity();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Null when onViewCreated never ran, for example if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Called only on show or hide transactions. A fragment that starts out visible does not get
     * onFirstShow here until it has been hidden and shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onHidden();
        } else {
            if (!isLoaded) {
                onFirstShow();
                isLoaded = true;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Restarts through SplashActivity. The method then goes on to bind the views and call
        // initView with the same state.
        if (savedInstanceState != null) {//Activity崩溃后从系统缓存中恢复后，重新加载数据
            restartApp();
        }

        super.onViewCreated(view, savedInstanceState);

        // Binding happens before initView so that the @BindView fields are set when initView reads
        // them.
        unbinder = ButterKnife.bind(this, view);
        initView(savedInstanceState);

    }
}

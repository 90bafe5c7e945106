/*
 * Decides the first screen. initView checks the guideShown preference: on first run it fills the
 * banner with the three guide images, otherwise it goes straight on. goOn opens MainActivity when
 * a token is stored and LoginActivity when not, then finishes so back doesn't return here.
 */
package com.spark.app.miningcns.moudle.common;

import android.content.Intent;
import android.view.View;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.adapter.banner.GuideBannerHolder;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.GuideBannerBean;
import com.spark.app.miningcns.moudle.common.login.LoginActivity;
import com.spark.app.miningcns.moudle.common.main.MainActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.view.mzbanner.MZBannerView;
import com.spark.app.miningcns.view.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：首次启动显示引导页，点最后一页进入；之后有 token 进主页，没有进登录。
 */
public class SplashActivity extends BaseActivity {
    private static final int[] GUIDES = {R.mipmap.image_guide1, R.mipmap.image_guide2, R.mipmap.image_guide3};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        if (!AppUtils.getPreferences().getBoolean("guideShown", false)) {
            showGuide();
        } else {
            goOn();
        }
    }

    @Override
    protected void initData() {
    }

    private void showGuide() {
        MZBannerView<GuideBannerBean> banner = findViewById(R.id.banner);
        List<GuideBannerBean> pages = new ArrayList<>();
        for (int res : GUIDES) {
            GuideBannerBean bean = new GuideBannerBean();
            bean.setRes(res);
            pages.add(bean);
        }
        banner.setPages(pages, new MZHolderCreator<GuideBannerHolder>() {
            @Override
            public GuideBannerHolder createViewHolder() {
                // Every page's holder gets this same listener; which taps reach it is decided
                // inside GuideBannerHolder.
                return new GuideBannerHolder(new GuideBannerHolder.GuideClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saved before leaving so the guide isn't shown again; apply writes to
                        // disk in the background but updates the in-memory preferences at once.
                        AppUtils.getPreferences().edit().putBoolean("guideShown", true).apply();
                        goOn();
                    }
                });
            }
        });
    }

    private void goOn() {
        // A missing token reads as the empty default, and so as logged out.
        boolean loggedIn = !AppUtils.isEmpty(AppUtils.getPreferences().getString("token", ""));
        startActivity(new Intent(this, loggedIn ? MainActivity.class : LoginActivity.class));
        finish();
    }
}

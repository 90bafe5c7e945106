package com.spark.app.miningcns;

import android.app.Application;

import com.facebook.stetho.Stetho;
import com.spark.app.miningcns.util.RongUserInfoProvider;
import com.tencent.bugly.crashreport.CrashReport;
import com.vondear.rxtool.RxTool;

import io.rong.imkit.RongIM;

public class MyApp extends Application {
    /**
     * Set in onCreate; getInstance returns null before the application has been created.
     */
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // 初始化融云
        RongIM.init(this);
        // The user info provider is registered only after RongIM.init.
        RongUserInfoProvider.getInstance().register();
        RxTool.init(this);

        Stetho.initializeWithDefaults(this);
    }
}

/*
 * Sets up the process once at start: it keeps a static handle to itself, turns on crash reporting,
 * starts the RongIM chat SDK, then installs a custom input extension and listeners, and finally
 * starts RxTool and Stetho. The extension swap must come after RongIM.init, because init is what
 * registers the default modules that get removed.
 */
package com.spark.app.miningcns;

import android.app.Application;

import com.facebook.stetho.Stetho;
import com.spark.app.miningcns.bean.rong_plugin.MyExtensionModule;
import com.spark.app.miningcns.moudle.address_list.conversation.listener.RedPacketClickListener;
import com.spark.app.miningcns.util.RongUserInfoProvider;
import com.tencent.bugly.crashreport.CrashReport;
import com.vondear.rxtool.RxTool;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

public class MyApp extends Application {
    /**
     * Assigned in onCreate. getInstance returns null for any code that runs before then.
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
        // Unregisters every DefaultExtensionModule so that MyExtensionModule, registered next, is
        // the only extension of that kind left.
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            if (module instanceof DefaultExtensionModule) {
                RongExtensionManager.getInstance().unregisterExtensionModule(module);
            }
        }
        RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
        RongIM.setConversationClickListener(new RedPacketClickListener());
        RongUserInfoProvider.getInstance().register();
        RxTool.init(this);

        Stetho.initializeWithDefaults(this);
    }
}

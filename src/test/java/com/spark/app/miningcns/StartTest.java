/*
 * Checks the launcher's choice of first screen from stored preferences. The test's own launch()
 * leaves the preferences untouched, so the first test sees a first run and the guide.
 * TestSupport.launch() marks the guide as seen, so the second test reaches login and, once a token
 * is stored, the main screen.
 */
package com.spark.app.miningcns;

import android.content.Intent;
import android.widget.Button;


import com.spark.app.miningcns.moudle.common.SplashActivity;
import com.spark.app.miningcns.moudle.common.login.LoginActivity;
import com.spark.app.miningcns.moudle.common.main.MainActivity;
import com.spark.app.miningcns.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher shows the guide on first launch, then login; later it goes straight on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private SplashActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // Confirms that the manifest's launcher is SplashActivity before building that class from
        // the intent.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void firstLaunchShowsGuideThenLoginWithEmptyFieldToast() {
        SplashActivity splash = launch();
        // Nothing is started on a first launch: the guide stays until it is tapped.
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestSupport.tapLastGuidePage(splash);
        LoginActivity login = TestSupport.next(splash, LoginActivity.class);

        ((Button) login.findViewById(R.id.btn_login)).performClick();
        // Tapping login with both fields empty gives the empty-field toast without leaving the
        // screen.
        TestSupport.waitForToast("请输入完整登录账户与密码");
    }

    @Test
    public void laterLaunchGoesToLoginWithoutTokenAndMainWithOne() {
        TestSupport.next(TestSupport.launch(), LoginActivity.class);
        // Any non-empty token is enough for the next launch to go to the main screen rather than
        // login.
        AppUtils.getPreferences().edit().putString("token", "t").apply();
        assertEquals(MainActivity.class.getName(),
                shadowOf(TestSupport.launch()).getNextStartedActivity().getComponent().getClassName());
    }
}

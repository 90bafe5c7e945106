package com.spark.app.miningcns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import com.spark.app.miningcns.moudle.common.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): the backend stand-in on 127.0.0.1, then the
 * manifest's launcher activity through the real MyApp, following each screen it opens. Each screen
 * is written to target/screen-N.png and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StandInServer server = TestSupport.startServer();
        System.out.println("backend stand-in: " + server.url());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // Preferences are not primed as in TestSupport.launch, so the guide shows on this first
        // run.
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        for (int n = 1; activity != null && n <= 5; n++) {
            show(activity, n);
            // getNextStartedActivity consumes the intent, so the splash check below only sees what
            // was started after this point.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null && activity instanceof SplashActivity) {
                // The guide: a tap on its last page goes on.
                TestSupport.tapLastGuidePage(activity);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An implicit intent has no component and cannot be built by class name here, so it
            // ends the walk just as a missing intent does.
            activity = next == null || next.getComponent() == null ? null
                    : (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    private static void show(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Both sides are at least 1 because a bitmap cannot have a zero size, which a decor view
        // that has not been laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if target does
        // not exist.
        String file = "target/screen-" + n + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen " + n + ": " + activity.getClass().getSimpleName() + " (" + file + ")");
        for (String text : TestSupport.texts(root)) {
            System.out.println("   " + text);
        }
    }
}

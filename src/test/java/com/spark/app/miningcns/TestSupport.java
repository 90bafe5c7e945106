package com.spark.app.miningcns;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.spark.app.miningcns.moudle.common.SplashActivity;
import com.spark.app.miningcns.moudle.common.browse.HomeBrowseActivity;
import com.spark.app.miningcns.moudle.common.login.LoginActivity;
import com.spark.app.miningcns.moudle.common.main.MainActivity;
import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.util.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the backend stand-in, waiting for replies, following started screens, reading texts. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend stand-in and points the app at it. */
    public static StandInServer startServer() {
        StandInServer server = StandInServer.start();
        // API_URL is a plain static field, so assigning it redirects every request built from now
        // on.
        BuildConfig.API_URL = server.url();
        return server;
    }

    /** The launcher as a user starts it (guide already seen). */
    public static SplashActivity launch() {
        // Marking the guide as seen makes the splash go straight on to login or the main screen.
        AppUtils.getPreferences().edit().putBoolean("guideShown", true).apply();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** From the start: the login screen, account and password typed, "login" tapped, until the home page opens. */
    public static HomeBrowseActivity logIn(String account, String password) {
        LoginActivity login = next(launch(), LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The login reply arrives on another thread; peek leaves the intent in place so that
        // next() can still consume it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, HomeBrowseActivity.class);
    }

    /** A new account logged in from the start, then the app started again: its main screen. */
    public static MainActivity mainScreen(StandInServer server, String phone) {
        // The nickname is "user" plus the last four digits, for example 13900000001 gives
        // user0001.
        server.createAccount(phone, "", "pass123", "user" + phone.substring(phone.length() - 4));
        logIn(phone, "pass123");
        // The second launch finds the token stored by the login and opens the main screen.
        return next(launch(), MainActivity.class);
    }

    /**
     * Ends a test: lets the app's requests still under way finish and their replies reach the main
     * looper, then stops what would post later, so nothing of this test runs in the next one's
     * set-up; then stops the stand-in.
     */
    public static void stopServer(StandInServer server) {
        try {
            // The OkHttp client sits in a private static field, hence the reflection and
            // get(null).
            java.lang.reflect.Field field = RetrofitClient.class.getDeclaredField("client");
            field.setAccessible(true);
            okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) field.get(null)).dispatcher();
            // Waits at most five seconds for calls still running, then goes on regardless.
            long end = System.currentTimeMillis() + 5000;
            while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            // A short grace period so replies whose calls have just ended are already posted when
            // the looper is idled.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Image loads and timers (code countdowns) end here too: they post to the main looper,
            // whose queue Robolectric clears between tests, but not what arrives after that.
            com.bumptech.glide.Glide.tearDown();
            // Shutting the schedulers down stops pending timers, and start() makes them usable
            // again for the next test.
            io.reactivex.schedulers.Schedulers.shutdown();
            io.reactivex.schedulers.Schedulers.start();
        } catch (Exception e) {
            // Reflection or interrupt failures fail the test rather than being swallowed.
            throw new AssertionError(e);
        } finally {
            // In finally, so the server is stopped even when draining fails.
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds (replies come back on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // Gives up after 15 seconds; fail throws an AssertionError, which is not an Exception and
        // so passes through the catch below unchanged.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                // Runs what other threads have posted so far, then sleeps 10 ms to let more arrive
                // before checking again.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // One last idle, so work that the reply posted after the condition became true has
            // also run before the caller asserts.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until a toast with this text shows. */
    public static void waitForToast(final String text) {
        // Only the latest toast is compared, and a matching toast from earlier satisfies this at
        // once, which is why the AccountTest taps reset the toasts first.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen the activity started, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the intent, so each started screen can be followed once only.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An implicit intent has a null component and fails here; ContactsTest resolves those
        // through the manifest instead.
        if (intent == null || !type.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " but got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready.
        return controller.setup().get();
    }

    /** On the guide: turns to the last page and taps it. */
    public static void tapLastGuidePage(Activity splash) {
        ViewPager pager = find(splash.findViewById(R.id.banner), ViewPager.class);
        // Jumps without smooth scrolling, and the idle that follows lets the pager lay out the
        // page it jumped to.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager also keeps neighbouring pages as children, so the first child with a clickable
        // ImageView is tapped, whatever its position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = find(pager.getChildAt(i), ImageView.class);
            if (image != null && image.hasOnClickListeners()) {
                image.performClick();
                return;
            }
        }
        fail("no page to tap");
    }

    /** The first view of this type under root (root included). */
    public static <V extends View> V find(View root, Class<V> type) {
        // Depth first and root first; returns null when no view in the subtree matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible TextViews (buttons too) under a view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, even if its
        // children are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews too, so typed text and button labels are collected as
        // well; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

}

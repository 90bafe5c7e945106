/*
 * Static helpers used across screens. Toasts always run on the main thread with the application
 * context, and preferences always come from the one private file named miningcns. Picked images
 * become Files either through their own path or by copying their content into the cache directory.
 * openStartPage builds a full-screen dialog holding a banner of start pages over a live Activity.
 */
package com.spark.app.miningcns.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.spark.app.miningcns.MyApp;
import com.spark.app.miningcns.adapter.banner.StartPageBannerHolder;
import com.spark.app.miningcns.bean.ShowStartPageBean;
import com.spark.app.miningcns.moudle.common.browse.BrowseActivity;
import com.spark.app.miningcns.view.mzbanner.MZBannerView;
import com.spark.app.miningcns.view.mzbanner.holder.MZHolderCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * Shared helpers: toasts, the one preferences file, text checks, number formats, images and files.
 */
public class AppUtils {

    /** May be called from any thread; the toast is shown on the main thread. */
    public static void showToast(final String msg) {
        // Posting to the main looper lets network callbacks and background threads call this
        // directly; the application context keeps the toast from holding on to an activity.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isEmpty(String s) {
        // Only null or zero length count as empty; a string of spaces does not, so callers trim
        // first.
        return s == null || s.length() == 0;
    }

    /** True when any of the fields is empty. */
    public static boolean hasEmptyField(String... fields) {
        // With no arguments the loop does not run and the result is false.
        for (String field : fields) {
            if (isEmpty(field)) {
                return true;
            }
        }
        return false;
    }

    /** An invite code is letters and digits. */
    public static boolean isInvalidInviteCode(String code) {
        // The whole string must match: "ab12" passes, while "ab-12" or an empty code is invalid.
        return isEmpty(code) || !code.matches("[A-Za-z0-9]+");
    }

    public static SharedPreferences getPreferences() {
        return MyApp.getInstance().getSharedPreferences("miningcns", Context.MODE_PRIVATE);
    }

    /** Up to four decimals; no value shows as 0. */
    public static String formatNumber(Double value) {
        // Trailing zeros are dropped and at most four decimals kept: 2.0 gives "2" and 1.234567
        // gives "1.2346".
        return new DecimalFormat("0.####").format(value == null ? 0 : value);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** JPEG in base64, as the upload API takes it. */
    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90; NO_WRAP keeps the Base64 on a single line with no newlines inside.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The picked content copied into a file of the app's cache. */
    public static File getFileFromUri(Context context, Uri uri) {
        // A file Uri already names a path, so it is used without copying.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Each call creates a new timestamped cache file; a failure to open or copy returns null,
        // which MyDataActivity treats as no image.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /** Before KitKat: the media store's own path of the picked image. */
    public static File getFileFromUriLegacy(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // Uses the DATA column when the media store has one; a missing cursor, row or path
            // falls back to copying the content.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0));
            }
        } catch (Exception ignored) {
        }
        return getFileFromUri(context, uri);
    }

    /**
     * The saved start pages full screen over the caller (an Activity), one per banner page; back
     * closes them; nothing opens over a closing or closed Activity. A tap on one with a pathUrl
     * opens that page in BrowseActivity.
     */
    public static void openStartPage(final Context context, ShowStartPageBean startPage) {
        android.app.Activity activity = (android.app.Activity) context;
        // A dialog cannot be shown over a finishing or destroyed Activity, so nothing is shown
        // then; the context must be an Activity or the cast fails.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final android.app.Dialog dialog = new android.app.Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        MZBannerView<ShowStartPageBean.DataBean> banner = new MZBannerView<>(context);
        banner.setPages(startPage.getData(), new MZHolderCreator<StartPageBannerHolder>() {
            @Override
            public StartPageBannerHolder createViewHolder() {
                return new StartPageBannerHolder(new StartPageBannerHolder.StartPageClickListener() {
                    @Override
                    public void onItemClick(ShowStartPageBean.DataBean dataBean) {
                        // The start pages close before the page opens, so going back from
                        // BrowseActivity returns to the caller, not to the banner.
                        dialog.dismiss();
                        BrowseActivity.start(activity, "", dataBean.getPathUrl(), 0);
                    }
                });
            }
        });
        dialog.setContentView(banner);
        dialog.show();
    }
}

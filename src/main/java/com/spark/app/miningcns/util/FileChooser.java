/*
 * Answers a WebView file-input request by opening a system picker through a fragment that has no
 * view. showFileChooser first lets the optional interceptor veto storage access. It then gives the
 * callback and the params' intent to a new ResultFragment before adding it, because adding the
 * fragment runs its onCreate, which starts the picker. The fragment passes the parsed result back
 * to the page once and then removes itself.
 */
package com.spark.app.miningcns.util;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.just.agentweb.PermissionInterceptor;

/**
 * Serves a page's file input: opens the picker the page's FileChooserParams describe and hands the
 * picked files (null when cancelled) to the WebView's callback. A fragment without a view, added to
 * the activity under the given tag, receives the picker's result.
 */
public class FileChooser {

    /**
     * Request code that picks out this picker's result in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_FILE = 10053;

    /**
     * True when the picker was opened and the callback will be answered; false when the
     * interceptor refused the page access to files (the WebView then drops the request).
     */
    public static boolean showFileChooser(String tag, Activity activity, PermissionInterceptor permissionInterceptor,
                                          WebView webView, ValueCallback<Uri[]> filePathCallback,
                                          WebChromeClient.FileChooserParams fileChooserParams) {
        if (permissionInterceptor != null && permissionInterceptor.intercept(webView.getUrl(),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, "File")) {
            return false;
        }
        // Both fields must be set before the add below, because the fragment's onCreate starts the
        // picker with them.
        ResultFragment fragment = new ResultFragment();
        fragment.callback = filePathCallback;
        fragment.intent = fileChooserParams.createIntent();
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where commit would throw.
        activity.getFragmentManager().beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        return true;
    }

    /**
     * Starts the picker once added and removes itself when the result is back.
     */
    public static class ResultFragment extends Fragment {
        private ValueCallback<Uri[]> callback;
        private Intent intent;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the system recreates has no intent, so it starts no second picker.
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CHOOSE_FILE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CHOOSE_FILE && callback != null) {
                // parseResult turns the result code and data into the picked URIs, or into null
                // when the user cancelled.
                callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                // Cleared so the WebView's callback is answered at most once.
                callback = null;
            }
            // Removal runs for any request code, so the fragment leaves after its first result.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

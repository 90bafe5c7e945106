// Stand-in for AgentWeb 4.x (com.just.agentweb, not on Maven Central): only the members this app calls.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView (with an optional thin progress bar on top) placed into a parent view, plus the
 * helpers the app uses on it: JS objects, JS calls, reload, back navigation and lifecycle.
 */
public class AgentWeb {

    private final WebView mWebView;
    private final JsInterfaceHolder mJsInterfaceHolder;
    private final JsAccessEntrace mJsAccessEntrace;
    private final IUrlLoader mUrlLoader;
    private final WebLifeCycle mWebLifeCycle;
    private final PermissionInterceptor mPermissionInterceptor;

    private AgentWeb(WebView webView) {
        mWebView = webView;
        mJsInterfaceHolder = new JsInterfaceHolder() {
            @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                mWebView.addJavascriptInterface(object, name);
                return this;
            }
        };
        mJsAccessEntrace = new JsAccessEntrace() {
            @Override
            public void quickCallJs(String method, String... params) {
                callJs(buildCall(method, params));
            }
        };
        mUrlLoader = new IUrlLoader() {
            @Override
            public void reload() {
                mWebView.reload();
            }
        };
        mWebLifeCycle = new WebLifeCycle() {
            @Override
            public void onResume() {
                mWebView.onResume();
            }

            @Override
            public void onPause() {
                mWebView.onPause();
            }

            @Override
            public void onDestroy() {
                View container = (View) mWebView.getParent();
                if (container != null && container.getParent() instanceof ViewGroup) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                mWebView.stopLoading();
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        };
        // Nothing is intercepted: permission requests go on to the system.
        mPermissionInterceptor = new PermissionInterceptor() {
            @Override
            public boolean intercept(String url, String[] permissions, String action) {
                return false;
            }
        };
    }

    public static AgentBuilder with(@NonNull Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(@NonNull Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    /** Steps back in the page history; false when there is no earlier page. */
    public boolean back() {
        // Only the page history is checked here. The library's back() first lets its event
        // interceptor, which leaves a full-screen video, take the press.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public IUrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /**
     * Never null in this stub. The library returns the interceptor given to its builder, which is
     * null when none was given.
     */
    public PermissionInterceptor getPermissionInterceptor() {
        return mPermissionInterceptor;
    }

    void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /** method('p1','p2',...) with each parameter as a JS string literal. */
    private static String buildCall(String method, String... params) {
        // Every parameter becomes a quoted, escaped JS string here, and null becomes the literal
        // null. The library passes a parameter that parses as JSON in unquoted, so the page gets
        // an object there, not a string.
        StringBuilder js = new StringBuilder(method).append('(');
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append(toJsString(params[i]));
            }
        }
        return js.append(')').toString();
    }

    private static String toJsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\'':
                    out.append("\\'");
                    break;
                case '\\':
                    out.append("\\\\");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\u2028':
                    out.append("\\u2028");
                    break;
                case '\u2029':
                    out.append("\\u2029");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.append('\'').toString();
    }

    private void callJs(final String js) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    callJs(js);
                }
            });
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(js, null);
        } else {
            mWebView.loadUrl("javascript:" + js);
        }
    }

    public static final class AgentBuilder {
        private final Activity mActivity;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        /** The web view goes into parent at index with the given layout params. */
        public IndicatorBuilder setAgentWebParent(@NonNull ViewGroup parent, int index, @NonNull ViewGroup.LayoutParams lp) {
            return new IndicatorBuilder(mActivity, parent, index, lp);
        }
    }

    public static final class IndicatorBuilder {
        private final Activity mActivity;
        private final ViewGroup mParent;
        private final int mIndex;
        private final ViewGroup.LayoutParams mLayoutParams;

        IndicatorBuilder(Activity activity, ViewGroup parent, int index, ViewGroup.LayoutParams lp) {
            mActivity = activity;
            mParent = parent;
            mIndex = index;
            mLayoutParams = lp;
        }

        /** A thin horizontal progress bar over the top of the page while it loads. */
        public CommonBuilder useDefaultIndicator() {
            return new CommonBuilder(this, true);
        }
    }

    public static final class CommonBuilder {
        private final IndicatorBuilder mTarget;
        private final boolean mIndicator;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;

        CommonBuilder(IndicatorBuilder target, boolean indicator) {
            mTarget = target;
            mIndicator = indicator;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public PreAgentWeb createAgentWeb() {
            Activity activity = mTarget.mActivity;
            WebView webView = new WebView(activity);
            WebSettings settings = webView.getSettings();
            // Only JavaScript and DOM storage are switched on here. The library's default settings
            // also set cache mode, zoom, wide viewport and other options.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(mWebViewClient != null ? mWebViewClient : new WebViewClient());

            FrameLayout container = new FrameLayout(activity);
            container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mIndicator) {
                ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(100);
                progressBar.setVisibility(View.GONE);
                int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
                container.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
                webView.setWebChromeClient(new IndicatorChromeClient(mWebChromeClient, progressBar));
            } else if (mWebChromeClient != null) {
                webView.setWebChromeClient(mWebChromeClient);
            }

            ViewGroup parent = mTarget.mParent;
            parent.addView(container, Math.min(Math.max(mTarget.mIndex, 0), parent.getChildCount()), mTarget.mLayoutParams);
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    /** Drives the progress bar and passes the calls the app's clients handle on to them. */
    private static final class IndicatorChromeClient extends WebChromeClient {
        /**
         * Only onProgressChanged and onShowFileChooser reach the app's client in this stub, so
         * other overrides on it, such as onReceivedTitle, never run while the indicator is used.
         * The library's wrapper forwards every call.
         */
        private final WebChromeClient mDelegate;
        private final ProgressBar mProgressBar;

        IndicatorChromeClient(WebChromeClient delegate, ProgressBar progressBar) {
            mDelegate = delegate;
            mProgressBar = progressBar;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            if (mDelegate != null) {
                mDelegate.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (mDelegate != null) {
                return mDelegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
}

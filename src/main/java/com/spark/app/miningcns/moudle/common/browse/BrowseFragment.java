/*
 * Shows web content inside a fragment, using the same layout and the same three display modes as
 * BrowseActivity, selected by the code passed to newInstance. Modes 0 and 2 load the URL through
 * AgentWeb with a JsBridge built on the host activity, while mode 1 renders the string as HTML in
 * the layout's WebView. In mode 2 the toolbar arrow first steps back through page history and,
 * once none is left, posts a HomeFragmentEvent on RxBus instead of closing anything. The AgentWeb
 * page is reloaded on every resume.
 */
package com.spark.app.miningcns.moudle.common.browse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.base.BaseFragment;
import com.spark.app.miningcns.bean.rxbus_event.HomeFragmentEvent;
import com.spark.app.miningcns.util.JsBridge;
import com.spark.app.miningcns.util.LogUtil;
import com.spark.app.miningcns.util.RxBus;

public class BrowseFragment extends BaseFragment {



    /**
     * Set by newInstance and cast to BaseActivity for JsBridge in modes 0 and 2, so it must be a
     * BaseActivity for those modes.
     */
    private Activity hostActivity;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_browse)
    LinearLayout ll_browse;
    @BindView(R.id.webview)
    WebView webview;


    private AgentWeb agentWeb;


    /**
     * Filled by newInstance's setters; initView reads them, so they must be set before the view is
     * built.
     */
    private int code;
    private String title;
    private String url;

    /**
     * Stores the host, mode, title and URL through the setters; in mode 1 url holds HTML rather
     * than an address.
     */
    public static BrowseFragment newInstance(Activity activity,String title, String url, int code) {
        BrowseFragment fragment = new BrowseFragment();
        fragment.setActivity(activity);
        fragment.setCode(code);
        fragment.setTitle(title);
        fragment.setUrl(url);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse;
    }

    @Override
    protected void initView(Bundle rootView) {
        // There is no default branch: a code other than 0, 1 or 2 leaves the page empty and
        // agentWeb null.
        switch (code) {

            case 0: // url without toolbar

                LogUtil.log("loadUrl",url);

                // Mode 0 hides the app bar and the layout's WebView, then adds AgentWeb's own view
                // at child index 1 with weight 1 so it fills the remaining height.
                appBarLayout.setVisibility(View.GONE);
                webview.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                params.weight =  1;
                //AgentWeb的使用方法
                agentWeb = AgentWeb.with(this)
                        .setAgentWebParent(ll_browse, 1, params)
                        .useDefaultIndicator()
                        .setWebViewClient(webViewClient)
                        .setWebChromeClient(webChromeClient)
                        .createAgentWeb()
                        .ready()
                        .go(url);

                agentWeb.getJsInterfaceHolder().addJavaObject("android",new JsBridge((BaseActivity) hostActivity));
                break;
            case 1: // html content
                webview.loadDataWithBaseURL("http://api.app.example", url, "text/html", "utf-8", null);
                break;
            case 2: // url with toolbar
                // Only mode 2 uses title and shows a back arrow; mode 0 hides the bar and mode 1
                // leaves it untitled.
                toolbar.setTitle(title);
                toolbar.setNavigationIcon(R.mipmap.ic_go_left);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // back() goes back in page history when it can; on the first page the tap
                        // is instead posted as a HomeFragmentEvent to whoever listens on RxBus.
                        if (agentWeb.back()) {
                            return;
                        }else{

                            RxBus.getInstance().post(new HomeFragmentEvent());
                        }
                    }
                });

                LogUtil.log("loadUrl",url);

                webview.setVisibility(View.GONE);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                params1.weight =  1;
                //AgentWeb的使用方法
                agentWeb = AgentWeb.with(this)
                        .setAgentWebParent(ll_browse, 1, params1)
                        .useDefaultIndicator()
                        .setWebViewClient(webViewClient)
                        .setWebChromeClient(webChromeClient)
                        .createAgentWeb()
                        .ready()
                        .go(url);

                agentWeb.getJsInterfaceHolder().addJavaObject("android",new JsBridge((BaseActivity) hostActivity));
                break;
        }
    }


    public void setCode(int code){
        this.code = code;
    }

    public void setActivity(Activity activity){
        this.hostActivity = activity;
    }

    /**
     * Unlike the activity's client, this one has no onShowFileChooser override.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
    };

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public void onResume() {
        if (agentWeb != null) {
            // Every resume reloads the current page before resuming the web view, so coming back
            // to this fragment refreshes its content.
            agentWeb.getUrlLoader().reload();
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();

    }


    @Override
    public void onPause() {
        if (agentWeb != null) {
            // Pauses AgentWeb's web view; guarded because mode 1 and unknown codes leave agentWeb
            // null.
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }
}

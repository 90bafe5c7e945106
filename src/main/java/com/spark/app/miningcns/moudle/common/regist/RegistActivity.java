/*
 * Loads a registration web page into fl_content through AgentWeb and exposes a JsBridge to the
 * page's scripts under the name "android". Email and phone registration fragments are created in
 * initView but are not shown there. switchFragment adds or shows one of them in the same container
 * and hides the previous one, so a form appears over the page. onDestroy tears down the AgentWeb
 * lifecycle before the activity's own destruction and then releases ImmersionBar.
 */
package com.spark.app.miningcns.moudle.common.regist;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.base.BaseFragment;
import com.spark.app.miningcns.util.JsBridge;

public class RegistActivity extends BaseActivity {


    private RegistByEmailFragment emailFragment;
    private RegistByPhoneFragment phoneFragment;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    private AgentWeb agentWeb;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    String registUrl = "https://app.example//register.html?type=1";
    /**
     * Index 0 puts the web view beneath any other child of fl_content, so fragments added later
     * with switchFragment sit on top of the page.
     */
    private void initAgentWeb() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(fl_content, 0, params)
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .createAgentWeb()
                .ready()
                .go(registUrl);

        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(this));
    }

    /**
     * Null until the first switchFragment call, so the first call has nothing to hide.
     */
    private BaseFragment currentFragment = null;

    /**
     * Shows the phone (false) or the email (true) registration form in fl_content, over the page.
     * The page asks for it through JsBridge.
     */
    public void switchFragment(boolean byEmail) {
        // Both fragments must have been created in initView, or isAdded fails on null.
        BaseFragment fragment = byEmail ? emailFragment : phoneFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // For example, switchFragment(true) adds the email form, then false hides it and adds the
        // phone form, then true hides the phone form and shows the email form again.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment, fragment.getClass().getSimpleName());
        }
        currentFragment = fragment;
        transaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).init();
        initAgentWeb();
        // Created after initAgentWeb, so the web view is already in fl_content when a form is
        // later added above it.
        emailFragment = new RegistByEmailFragment();
        phoneFragment = new RegistByPhoneFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }


    @Override
    protected void onDestroy() {
        // The web view's lifecycle ends before super.onDestroy, while the activity that hosts it
        // is still alive.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

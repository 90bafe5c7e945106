/*
 * Receives calls from page JavaScript and turns them into work on the hosting BaseActivity. Each
 * call checks which screen subclass it runs in and does nothing where the call does not apply.
 * View work is wrapped in runOnUiThread because the calls arrive on a WebView background thread.
 * Tab switches go out as RxBus events rather than direct calls, so any subscriber to those event
 * types reacts to them.
 */
package com.spark.app.miningcns.util;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RadioGroup;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.base.BaseFragment;
import com.spark.app.miningcns.bean.rxbus_event.GongxianEvent;
import com.spark.app.miningcns.bean.rxbus_event.ShengtaiEvent;
import com.spark.app.miningcns.moudle.address_list.AddressListActivity;
import com.spark.app.miningcns.moudle.common.browse.BrowseActivity;
import com.spark.app.miningcns.moudle.common.browse.HomeBrowseActivity;
import com.spark.app.miningcns.moudle.common.main.MainActivity;
import com.spark.app.miningcns.moudle.common.regist.RegistActivity;
import com.spark.app.miningcns.moudle.home.HomeFragment;
import com.spark.app.miningcns.moudle.i.IFragment;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * The "android" object of every page. Each method hands the page's request to the screen that
 * shows the page; JavaScript calls arrive off the main thread, so screen work is posted to it.
 */
public class JsBridge {

    /**
     * The screen this bridge was made for; the instanceof checks below decide what each call may
     * do there.
     */
    private BaseActivity activity;

    public JsBridge(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Picks an image for the page. The picked image comes back in the activity's
     * onActivityResult, is cropped and uploaded there, and its URL goes to the page's getImgUrl.
     * The camera and storage are asked for first. Screens that handle no picked image do nothing.
     */
    @JavascriptInterface
    public void chooseImage() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // BrowseActivity runs its own permission request, while HomeBrowseActivity asks
                // here through AndPermission.
                if (activity instanceof BrowseActivity) {
                    ((BrowseActivity) activity).requestPermissions();
                } else if (activity instanceof HomeBrowseActivity) {
                    AndPermission.with(activity).runtime()
                            .permission(PermissionConfig.PERMISSIONS)
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> granted) {
                                    // The picker dialog opens only when every permission in the
                                    // list was granted.
                                    if (granted.size() == PermissionConfig.PERMISSIONS.length) {
                                        new RxDialogChooseImage(activity, RxDialogChooseImage.LayoutType.TITLE).show();
                                    }
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> denied) {
                                    AppUtils.showToast("没有相机或存储权限");
                                }
                            })
                            .start();
                }
            }
        });
    }

    /** 贡献榜 tab of MainActivity. */
    @JavascriptInterface
    public void showGongxian() {
        // Posted straight from the JavaScript thread, and a PublishSubject delivers on the posting
        // thread, so subscribers that touch views need to move to the main thread.
        RxBus.getInstance().post(new GongxianEvent());
    }

    /** 应用 tab of MainActivity. */
    @JavascriptInterface
    public void showShengtai() {
        // The same threading as showGongxian applies.
        RxBus.getInstance().post(new ShengtaiEvent());
    }

    /** The native home screen, in MainActivity. */
    @JavascriptInterface
    public void showHomeFragment() {
        // This new fragment is used only when no fragment of its class has been added yet.
        showInMain(new HomeFragment());
    }

    /** The native personal centre, in MainActivity. */
    @JavascriptInterface
    public void showIFragment() {
        showInMain(new IFragment());
    }

    /** The contacts screen. */
    @JavascriptInterface
    public void openAddressList() {
        // Starts the screen from whatever activity hosts the page, with no screen check.
        activity.startActivity(new Intent(activity, AddressListActivity.class));
    }

    /** RegistActivity's form for registering by phone. */
    @JavascriptInterface
    public void registByPhone() {
        showRegistForm(false);
    }

    /** RegistActivity's form for registering by email. */
    @JavascriptInterface
    public void registByEmail() {
        showRegistForm(true);
    }

    /**
     * The fragment already added under its class name is shown again; otherwise the new one. The
     * tab bar shows with no tab checked, so each tab leads back.
     */
    private void showInMain(final BaseFragment fragment) {
        // Only MainActivity can switch fragments; on any other screen the call is ignored.
        if (!(activity instanceof MainActivity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Looks up by the class's simple name, for example "HomeFragment", so an earlier
                // instance is reused instead of the fresh one.
                Fragment added = activity.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName());
                ((MainActivity) activity).switchFragment(added != null ? (BaseFragment) added : fragment);
                RadioGroup tabs = activity.findViewById(R.id.rg_tab);
                // Clearing before the bar is shown means it never appears with the previous tab
                // still marked.
                tabs.clearCheck();
                tabs.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showRegistForm(final boolean byEmail) {
        // Only RegistActivity has the two forms; other screens ignore the call.
        if (!(activity instanceof RegistActivity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((RegistActivity) activity).switchFragment(byEmail);
            }
        });
    }
}

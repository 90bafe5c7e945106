/*
 * Hosts the app's main screen, with four web-page tabs shown as BrowseFragment instances switched
 * by a radio group. It also handles the update check, APK download and install, instant-messaging
 * login, and push-notification routing. initView fixes the start-up order: build the presenter,
 * subscribe to RxBus tab events, request storage permission, create the fragments and select home,
 * check the version, connect to RongIM, and register with Aria. RxBus events and radio checks both
 * end in onChecked, which calls switchFragment, so tab changes from other screens reuse the same
 * path as taps. Download state is shared through downloadDialog and downloadPath between the
 * update dialog, the generated download listener proxy and installDownloadedApk.
 */
package com.spark.app.miningcns.moudle.common.main;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.just.agentweb.AgentWeb;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.base.BaseFragment;
import com.spark.app.miningcns.bean.Version;
import com.spark.app.miningcns.bean.rxbus_event.GongxianEvent;
import com.spark.app.miningcns.bean.rxbus_event.HomeFragmentEvent;
import com.spark.app.miningcns.bean.rxbus_event.IFragmentEvent;
import com.spark.app.miningcns.bean.rxbus_event.MainActivityEvent;
import com.spark.app.miningcns.bean.rxbus_event.ShengtaiEvent;
import com.spark.app.miningcns.moudle.address_list.new_friends.NewFriendListActivity;
import com.spark.app.miningcns.moudle.common.browse.BrowseFragment;
import com.spark.app.miningcns.moudle.common.login.LoginActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.RxBus;
import com.spark.app.miningcns.util.StorageUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxPermissionsTool;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;

import java.io.IOException;
import java.util.List;

public class MainActivity extends BaseActivity
        implements MainCallbacks.Listener, IUnReadMessageObserver {

    @BindView(R.id.rb_i)
    RadioButton rb_i;
    @BindView(R.id.rg_tab)
    RadioGroup rg_tab;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    private StartPagePresenter startPagePresenter = null;

    private long lastBackPressTime;
    /**
     * All four URLs are built in field initializers, so preferences are read once when the
     * activity object is constructed. A token saved afterwards does not reach these URLs until a
     * new instance is created.
     */
    String homeUrl="http://h5.app.example/"+  "/index.html" + buildTokenQuery();
    //排行榜
    String rankingUrl =
            "http://h5.app.example/"
                    + "/rankingList.html?token="
                    + AppUtils.getPreferences().getString("token", "");

    //应用
    String appUrl =
            "http://shop.app.example/app/index.php?i=1651&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=2764&token="
                    + AppUtils.getPreferences().getString("token", "")
                    + "&mobile="
                    + AppUtils.getPreferences().getString("KEY_PHONE_NUMBER", "");
//个人中心
    String userCenterUrl = "http://h5.app.example/" + "/userCenter.html?token=" +AppUtils.getPreferences().getString("token", "");

    private WebViewClient pageClient =
            new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }
            };
    private WebChromeClient chromeClient =
            new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }
            };

    /**
     * Set to the chosen target path when a download is queued, then overwritten with the task's
     * actual file path on completion.
     */
    private String downloadPath;

    /**
     * 处理其他页面发来的切换页面事件
     */
    private void dispatchEvent(MainActivityEvent event) {
        // Java throws NullPointerException when switching on a null String, so fromContextName
        // must be set. Senders other than the four listed, and targets other than the two listed,
        // are ignored.
        switch (event.fromContextName) {
            case "ComputeTaskActivity":
            case "MyDataActivity":
            case "CnsPassportActivity":
            case "AnswerQuestionsActivity":
                switch (event.targetName) {
                    case "HomeFragment":
                        // Re-posts through RxBus rather than checking the tab directly, so the
                        // subscriber in subscribeEvents does the selection on the main thread.
                        postHomeFragmentEvent();
                        break;
                    case "IFragment":
                        postIFragmentEvent();
                        break;
                }
                break;
        }
    }

    /**
     * Asks for both storage permissions and runs onGranted with the granted list. Callers such as
     * the update dialog check that list's size to tell whether both were granted.
     */
    private void requestStoragePermission(Action<List<String>> onGranted) {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(onGranted)
                .onDenied(
                        new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // The loop runs once per denied permission. If both are denied,
                                // the fallback request and the toast each fire twice.
                                for (String permission : permissions) {
                                    switch (permission) {
                                        case "android.permission.WRITE_EXTERNAL_STORAGE":
                                        case "android.permission.READ_EXTERNAL_STORAGE":
                                            RxPermissionsTool.with(MainActivity.this)
                                                    .addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                                                    .addPermission("android.permission.READ_EXTERNAL_STORAGE")
                                                    .initPermission();
                                            AppUtils.showToast("请授予存储相关权限");
                                            break;
                                    }
                                }
                            }
                        })
                .start();
    }

    /**
     * 下载进度对话框
     */
    private ProgressDialog downloadDialog;

    /**
     * Invoked by the download proxy when Aria reports the task started. The task itself is not
     * used here.
     */
    protected void onDownloadStart(final DownloadTask task) {
        showDownloadProgress();
    }

    /**
     * Shows the given fragment and hides the current one, adding the fragment to fl_content the
     * first time. currentFragment is updated before commit, so the next call hides the right
     * fragment.
     */
    public void switchFragment(BaseFragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        // First visit: the fragment is added rather than shown, so it would get no
        // onHiddenChanged(false). The runOnCommit hook delivers that call once the add has taken
        // effect.
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // All four tabs are BrowseFragment instances, so they share the same tag here.
            transaction.add(R.id.fl_content, fragment, fragment.getClass().getSimpleName());
            transaction.runOnCommit(
                    new Runnable() {
                        @Override
                        public void run() {
                            fragment.onHiddenChanged(false);
                        }
                    });
        } else {
            // Reselecting the current fragment hides it and shows it again within one transaction.
            // The else branch assumes currentFragment was set by an earlier add.
            transaction.hide(currentFragment).show(fragment);
        }
        currentFragment = fragment;
        transaction.commit();
    }

    @Override
    public void onMessage(int code, String msg) {
        AppUtils.showToast(msg);
    }

    @Override
    public void onVersionChecked(final Version version, boolean showLatestHint) {
        // Compares the installed versionCode with the server's. For example, installed 5 and
        // server 6 opens the update dialog. Installed 6 and server 6 shows the "already latest"
        // toast only when showLatestHint is true.
        if (com.vondear.rxtool.RxAppTool.getAppVersionCode(this)
                < version.getVersionCode()) {
            showUpdateDialog(version.getUrl());
        } else {
            if (showLatestHint) {
                AppUtils.showToast("已是最新版本！");
            }
        }
    }

    /**
     * Requires initView to have created startPagePresenter; calling earlier throws
     * NullPointerException. The first argument is passed through unchanged.
     */
    public void checkVersion(boolean showLatestHint) {
        startPagePresenter.checkVersion(0, showLatestHint);
    }

    @Override
    protected void initData() {
    }

    protected void updateProgress(DownloadTask task) {
        // The percent is applied to the dialog's default maximum of 100. Progress that arrives
        // before the dialog exists is dropped.
        int percent = task.getPercent();
        if (downloadDialog != null) {
            downloadDialog.setProgress(percent);
        }
    }

    @Override
    protected void initView() {
        immersionBar = com.gyf.barlibrary.ImmersionBar.with(this);
        immersionBar.keyboardEnable(true);
        // The presenter is bound to this activity's DESTROY event, so its requests stop once the
        // screen is destroyed.
        startPagePresenter = new StartPagePresenter(this, bindUntilEvent(ActivityEvent.DESTROY));
        subscribeEvents();
        // The grant arrives asynchronously, so refreshFragments may run after initFragments and
        // checkVersion below have already run.
        requestStoragePermission(
                new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        refreshFragments();
                    }
                });
        // Selecting the home tab here fires onChecked, which performs the first switchFragment.
        // immersionBar must already be assigned for that to work.
        initFragments();
        checkVersion(false);
        connectRongCloud();
        // Registers this activity with Aria so the generated proxy starts receiving this screen's
        // download callbacks. It is undone in onDestroy.
        Aria.download(this).register();
    }

    private com.gyf.barlibrary.ImmersionBar immersionBar;

    /**
     * Closes the progress dialog if it is open, then installs the completed file. With an empty
     * path, only the dialog is closed and the activity stays open.
     */
    void installDownloadedApk(DownloadTask task) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.cancel();
        }
        this.downloadPath = task.getFilePath();
        if (!AppUtils.isEmpty(this.downloadPath)) {
            // chmod mode 644 gives the owner read-write access and everyone else read access. The
            // process is started but never awaited, and an IOException is only printed.
            String[] commands = {"chmod", "644", this.downloadPath};
            ProcessBuilder processBuilder = new ProcessBuilder(commands);
            try {
                processBuilder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            com.vondear.rxtool.RxAppTool.installApp(this, this.downloadPath);
            // The activity finishes as soon as the installer has been launched.
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private BrowseFragment homeFragment;
    private BrowseFragment profileFragment;
    private BrowseFragment rankingFragment;
    private BrowseFragment appFragment;

    private void initFragments() {

        // The last argument is forwarded to BrowseFragment as given. Home and profile pass 0;
        // ranking and app pass 2.
        homeFragment = BrowseFragment.newInstance(this, "首页", homeUrl, 0);
        profileFragment =
                BrowseFragment.newInstance(this, "个人中心", userCenterUrl, 0);
        rankingFragment =
                BrowseFragment.newInstance(this, "贡献榜", rankingUrl, 2);
        appFragment =
                BrowseFragment.newInstance(this, "应用", appUrl, 2);

        rg_tab.check(R.id.rb_home);
        // Applied after the check above, so the home tab's transparent status bar is configured
        // again at start-up.
        immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
    }

    /**
     * Maps each RxBus event type to a tab selection. Each subscription is bound to DESTROY and
     * observed on the main thread, so the radio group is only touched from the UI thread and only
     * while the activity is alive.
     */
    private void subscribeEvents() {
        RxBus.getInstance()
                .toObservable(MainActivityEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<MainActivityEvent>() {
                            @Override
                            public void accept(MainActivityEvent event) throws Exception {
                                dispatchEvent(event);
                            }
                        });

        RxBus.getInstance()
                .toObservable(IFragmentEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<IFragmentEvent>() {
                            @Override
                            public void accept(IFragmentEvent event) throws Exception {
                                // Checking a button fires its bound listener, which runs onChecked
                                // and switches the fragment.
                                rg_tab.check(R.id.rb_i);
                            }
                        });
        RxBus.getInstance()
                .toObservable(ShengtaiEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ShengtaiEvent>() {
                            @Override
                            public void accept(ShengtaiEvent event) throws Exception {
                                rg_tab.check(R.id.rb_address_list);
                            }
                        });
        RxBus.getInstance()
                .toObservable(GongxianEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<GongxianEvent>() {
                            @Override
                            public void accept(GongxianEvent event) throws Exception {
                                rg_tab.check(R.id.rb_shop);
                            }
                        });
        RxBus.getInstance()
                .toObservable(HomeFragmentEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<HomeFragmentEvent>() {
                            @Override
                            public void accept(HomeFragmentEvent event) throws Exception {
                                rg_tab.check(R.id.rb_home);
                            }
                        });
    }

    private void postIFragmentEvent() {
        IFragmentEvent event = new IFragmentEvent();
        RxBus.getInstance().post(event);
    }

    private void postHomeFragmentEvent() {
        HomeFragmentEvent event = new HomeFragmentEvent();
        RxBus.getInstance().post(event);
    }

    /**
     * Asks the user to update, with outside taps disabled so the user must choose. Confirm
     * downloads the APK through Aria after storage permission is granted. Cancel closes the
     * activity.
     */
    private void showUpdateDialog(final String url) {
        final com.vondear.rxui.view.dialog.RxDialogSureCancel dialog = new com.vondear.rxui.view.dialog.RxDialogSureCancel(this);
        dialog.setTitle("提示");
        dialog.setContent("检测到新版本，是否更新");
        dialog.setSure("更新");
        dialog.setCanceledOnTouchOutside(false);
        dialog.getSureView()
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppUtils.isEmpty(url)) {
                                    AppUtils.showToast("下载链接为空");
                                }else {
                                    requestStoragePermission(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            // Only both storage permissions being granted (size 2)
                                            // starts the download. On a partial grant, the dialog
                                            // stays open and nothing happens.
                                            if (permissions.size() == 2) {
                                                dialog.cancel();
                                                // Requires at least 50 × 1024 × 1024 = 52,428,800
                                                // bytes free in the download directory.
                                                if (RxFileTool.getFreeSpace(StorageUtil.getDownloadDir(MainActivity.this)) >= 50 * 1024 * 1024) {
                                                    // The file name is appended directly, so the
                                                    // directory string must already end with a
                                                    // separator. Using the current millisecond time
                                                    // keeps repeated downloads from reusing a name.
                                                    downloadPath =
                                                            StorageUtil.getDownloadDir(MainActivity.this) + System.currentTimeMillis() + ".apk";
                                                    // Creating the task starts the download. From here
                                                    // on, progress and completion arrive through the
                                                    // download listener proxy.
                                                    Aria.download(MainActivity.this)
                                                            .load(url)
                                                            .setFilePath(downloadPath)
                                                            .create();
                                                } else {
                                                    AppUtils.showToast("可用空间不足");
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });

        dialog.getCancelView()
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                // Declining the update closes the main screen.
                                finish();
                            }
                        });
        dialog.show();
    }

    /**
     * Builds the home page query string. For example, token "abc", stored cns "" and calculation 3
     * produce "?token=abc&cns=0&calculation=3". An empty cns is replaced by "0", and a missing cns
     * also defaults to "0".
     */
    private String buildTokenQuery() {
        String token = AppUtils.getPreferences().getString("token", "");
        String cns = AppUtils.getPreferences().getString("KEY_WALLETCNS", "0");
        return "?token="
                + token
                + "&cns="
                + ("".equals(cns) ? "0" : cns)
                + "&calculation="
                + AppUtils.getPreferences().getInt("calculation", 0);
    }

    /**
     * The connect call is asynchronous and its outcome is only logged. The unread-count observer
     * and push handling are set up straight away, whether or not the connection has succeeded yet.
     */
    private void connectRongCloud() {
        String token = AppUtils.getPreferences().getString("rongCloudToken", "");
        RongIM.connect(
                token,
                new RongIMClient.ConnectCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("融云登录:", "登录成功");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("融云登录:", "登录失败:" + errorCode);
                    }

                    @Override
                    public void onTokenIncorrect() {
                        Log.e("融云登录:", "Token过期");
                    }
                });

        initRongCloudCallbacks();
    }

    /**
     * 监听未读消息数并处理推送打开
     */
    protected void initRongCloudCallbacks() {
        // Only private and system conversations feed the unread count passed to onCountChanged.
        Conversation.ConversationType[] conversationTypes =
                {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM};
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
        handlePushIntent();
        handlePushMessage();
    }

    /** A push delivered to the open screen (singleTask) is handled as at its start. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the getIntent calls in both handlers see the new push
        // rather than the launch intent.
        setIntent(intent);
        handlePushIntent();
        handlePushMessage();
    }

    /**
     * 处理推送通知打开消息
     */
    private void handlePushIntent() {
        if (getIntent() == null) {
            return;
        }
        if (!getIntent().hasExtra("PUSH_CONVERSATIONTYPE") ||
                !getIntent().hasExtra("PUSH_TARGETID")) {
            return;
        }
        String conversationTypeString = getIntent().getStringExtra("PUSH_CONVERSATIONTYPE");
        String targetId = getIntent().getStringExtra("PUSH_TARGETID");
        // valueOf throws IllegalArgumentException if the extra is not a ConversationType constant
        // name. The lookup is asynchronous, and on error nothing is opened.
        RongIM.getInstance()
                .getConversation(
                        Conversation.ConversationType.valueOf(conversationTypeString),
                        targetId,
                        new RongIMClient.ResultCallback() {
                            public void openConversation(Conversation conversation) {
                                if (conversation != null) {
                                    Intent intent = null;
                                    if (conversation.getLatestMessage() instanceof ContactNotificationMessage) {
                                        AppUtils.showToast("ContactNotificationMessage 好友消息的push");
                                        intent = new Intent(MainActivity.this,
                                                NewFriendListActivity.class);
                                    } else {
                                        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                                                .appendPath("conversation")
                                                .appendPath(conversationTypeString)
                                                .appendQueryParameter("targetId", targetId)
                                                .build();
                                        intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(uri);
                                    }
                                    MainActivity.this.startActivity(intent);
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }

                            @Override
                            public void onSuccess(Object o) {
                                // The callback is untyped, so the result is cast to Conversation;
                                // a null result opens nothing.
                                openConversation(((Conversation) o));
                            }
                        });
    }

    /**
     * 从融云推送打开时，未登录则跳转登录页，未连接则重新连接融云
     */
    private void handlePushMessage() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            String scheme = intent.getData().getScheme();
            // Acts only on a data URI with scheme "rong" whose path contains "push_message". Other
            // intents with data are ignored.
            if (scheme.equals("rong") && intent.getData().getPath().contains("push_message")) {
                String token = AppUtils.getPreferences().getString("token", "");
                // With no saved login token, the user goes to the login screen and this activity
                // closes.
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                } else {
                    if (!RongIM.getInstance()
                            .getCurrentConnectionStatus()
                            .equals(
                                    RongIMClient.ConnectionStatusListener.ConnectionStatus
                                            .CONNECTED)) {
                        // The progress indicator is dismissed on every connect outcome, so it
                        // never stays up after the callback.
                        showProgress("正在加载数据");
                        RongIM.connect(
                                token,
                                new RongIMClient.ConnectCallback() {
                                    @Override
                                    public void onSuccess(String s) {
                                        dismissProgress();

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        dismissProgress();

                                    }

                                    @Override
                                    public void onTokenIncorrect() {
                                        dismissProgress();
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Null until the first switchFragment. After that, it always holds the fragment most recently
     * shown.
     */
    private BaseFragment currentFragment = null;

    @OnCheckedChanged({
            R.id.rb_home, R.id.rb_shop, R.id.rb_address_list, R.id.rb_i
    })
    void onChecked(CompoundButton button, boolean checked) {

        // Unchecking the previously selected button also fires this listener with checked false.
        // That call is ignored, so each tab change switches fragments once.
        if (checked) {
            BrowseFragment fragment = null;
            com.gyf.barlibrary.ImmersionBar statusBar = null;
            switch (button.getId()) {
                case R.id.rb_home:

                    // The home tab hides the tab bar entirely. Every other tab makes it visible
                    // again.
                    rg_tab.setVisibility(View.GONE);
                    fragment = homeFragment;
                    switchFragment(fragment);
                    statusBar = immersionBar.fitsSystemWindows(false).transparentStatusBar();

                    break;
                case R.id.rb_shop:
                    rg_tab.setVisibility(View.VISIBLE);
                    fragment = rankingFragment;
                    switchFragment(fragment);
                    statusBar = immersionBar.fitsSystemWindows(true).statusBarColor(R.color.colorPrimaryDark);

                    break;
                case R.id.rb_address_list:
                    rg_tab.setVisibility(View.VISIBLE);
                    fragment = appFragment;
                    switchFragment(fragment);
                    statusBar = immersionBar.fitsSystemWindows(true).statusBarColor(R.color.colorPrimaryDark);

                    break;
                case R.id.rb_i:


                    rg_tab.setVisibility(View.VISIBLE);
                    fragment = profileFragment;

                    switchFragment(fragment);
                    statusBar = immersionBar.fitsSystemWindows(false).transparentStatusBar();

                    break;
                default:
                    // An unknown id returns here so statusBar is never null at the init call
                    // below.
                    return;
            }
            statusBar.init();
        }
    }

    /**
     * Creates the dialog lazily and only once, so later downloads reuse it. Showing it again
     * resets progress to 0.
     */
    private void showDownloadProgress() {
        if (downloadDialog == null) {
            downloadDialog = new ProgressDialog(this);
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.setTitle("正在下载");
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setOnKeyListener(
                    new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Consumes back-key events with no repeat, so the user cannot dismiss
                            // the dialog while the download runs. It closes only in
                            // installDownloadedApk.
                            if (keyCode == KeyEvent.KEYCODE_BACK
                                    && event.getRepeatCount() == 0) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
        }

        if (!downloadDialog.isShowing()) {
            downloadDialog.setProgress(0);
            downloadDialog.show();
        }
    }

    @Override
    public void onCountChanged(int totalCount) {
    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }

        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // Removes the unread observer and logs out of RongIM, then unregisters from Aria so
        // download callbacks no longer reach this destroyed activity.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        RongIM.getInstance().logout();
        Aria.download(this).unRegister();
    }

    private AgentWeb agentWeb;

    @Override
    public void onBackPressed() {
        // Exits only on a second back press within 2000 ms. For example, a press at t then one at
        // t+1500 finishes, while one at t+2500 just restarts the window. lastBackPressTime starts
        // at 0, so the first press always shows the toast.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            AppUtils.showToast("再按一次退出");
        }
    }

    /**
     * Runs after storage permission is granted and needs startPagePresenter to exist.
     */
    public void refreshFragments() {
        startPagePresenter.loadStartPage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

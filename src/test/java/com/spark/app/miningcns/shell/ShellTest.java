/*
 * Exercises the app's main shell under Robolectric, each test against a fresh local server with
 * camera and storage permissions granted first. Tests find the WebView, read the last URL it
 * loaded from its shadow, and call the bridge object registered as "android" directly, as the
 * page's script would. Native reactions show up as shadowed dialogs, toasts and started intents.
 * Much of the app answers asynchronously, so most checks wait with waitFor rather than asserting
 * at once. The static helpers for the web view, its URL, its bridge, dialogs and text lookup are
 * shared with RegistTest.
 */
package com.spark.app.miningcns.shell;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.spark.app.miningcns.BuildConfig;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.TestSupport;
import com.spark.app.miningcns.bean.rxbus_event.IFragmentEvent;
import com.spark.app.miningcns.bean.rxbus_event.MainActivityEvent;
import com.spark.app.miningcns.moudle.address_list.AddressListActivity;
import com.spark.app.miningcns.moudle.address_list.new_friends.NewFriendListActivity;
import com.spark.app.miningcns.moudle.common.browse.BrowseActivity;
import com.spark.app.miningcns.moudle.common.browse.HomeBrowseActivity;
import com.spark.app.miningcns.moudle.common.login.LoginActivity;
import com.spark.app.miningcns.moudle.common.main.MainActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.JsBridge;
import com.spark.app.miningcns.util.RxBus;
import com.spark.app.miningcns.util.StorageUtil;
import com.sun.net.httpserver.HttpServer;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import backend.StandInServer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;

import static com.spark.app.miningcns.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** M1 tabs, M2 the page's bridge and an image uploaded for it, M3 update, M4 start pages, M5 IM session and pushes. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * The account mainScreen logs in with in most tests; the contacts page URL also ends with this
     * number.
     */
    private static final String PHONE = "13800000021";
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Granted before any screen starts, so the image chooser's permission checks pass without
        // a prompt.
        grantAll();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void tabsFollowThePageAndEventsAndBackTwiceExits() {
        // mainScreen logs PHONE in; the token it leaves in preferences is what each page URL
        // carries.
        MainActivity main = TestSupport.mainScreen(server, PHONE);
        String token = AppUtils.getPreferences().getString("token", "");
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        assertEquals(R.id.rb_home, tabs.getCheckedRadioButtonId());
        // At start the home tab is checked yet the tab bar is hidden; the bar shows only once the
        // page switches tabs.
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals("http://h5.app.example//index.html?token=" + token + "&cns=0&calculation=10", shownUrl(main));

        // The bridge belongs to the shown tab's web view; calling it runs the native side of what
        // the page's script would call.
        JsBridge page = page(web(shownTab(main)));
        page.showGongxian();
        waitFor(() -> tabs.getCheckedRadioButtonId() == R.id.rb_shop);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("http://h5.app.example//rankingList.html?token=" + token, shownUrl(main));
        page.showShengtai();
        waitFor(() -> tabs.getCheckedRadioButtonId() == R.id.rb_address_list);
        // Only the URL's ending is checked, so the path in front of the token and phone does not
        // matter.
        assertTrue(shownUrl(main).endsWith("&token=" + token + "&mobile=" + PHONE));
        // the titled page's back arrow, with no page history, goes home
        TestSupport.find(shownTab(main).findViewById(R.id.toolbar), ImageButton.class).performClick();
        waitFor(() -> tabs.getCheckedRadioButtonId() == R.id.rb_home);

        // RxBus events switch tabs too: IFragmentEvent selects the personal centre, and a
        // MainActivityEvent naming HomeFragment goes back home.
        RxBus.getInstance().post(new IFragmentEvent());
        waitFor(() -> tabs.getCheckedRadioButtonId() == R.id.rb_i);
        assertEquals("http://h5.app.example//userCenter.html?token=" + token, shownUrl(main));
        RxBus.getInstance().post(new MainActivityEvent("ComputeTaskActivity", "HomeFragment"));
        waitFor(() -> tabs.getCheckedRadioButtonId() == R.id.rb_home);

        // The first back press only shows the exit toast; the second one then finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        TestSupport.waitForToast("再按一次退出");
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pageOpensNativeHomePersonalCentreAndContacts() {
        MainActivity main = TestSupport.mainScreen(server, PHONE);
        JsBridge page = page(web(shownTab(main)));
        // Shows the personal centre without checking a tab, so tapping home below can switch away
        // from it.
        page.showIFragment();
        waitFor(() -> shown(main, "IFragment"));
        // the tab bar shows with no tab checked, so 首页 leads back to the home page
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        main.findViewById(R.id.rb_home).performClick();
        waitFor(() -> !shown(main, "IFragment"));
        assertEquals(View.GONE, tabs.getVisibility());
        assertTrue(shownUrl(main).startsWith("http://h5.app.example//index.html?token="));
        page.showHomeFragment();
        waitFor(() -> shown(main, "HomeFragment"));
        assertFalse(shown(main, "IFragment"));
        // openAddressList opens a native activity rather than a page.
        page.openAddressList();
        TestSupport.next(main, AddressListActivity.class);
    }

    /** The page asks for an image; the user picks one from the gallery and the crop screen returns it. */
    private static void pickAndCrop(HomeBrowseActivity home, WebView web) throws Exception {
        // Counts the dialogs already shown, so the wait below ends only when a new one, the
        // chooser, appears.
        int shown = ShadowDialog.getShownDialogs().size();
        page(web).chooseImage();
        // the chooser shows once the camera and storage are granted
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
        RxDialogChooseImage chooser = (RxDialogChooseImage) ShadowDialog.getLatestDialog();
        // Taps the gallery entry by its exact label, which starts a pick activity for a result.
        withText(chooser.getWindow().getDecorView(), "从相册选择").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Robolectric only records the pick intent, so the gallery's answer is fed back as a
        // content URI for the app to pass on to cropping.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop screen never runs here. A 400 by 400 JPEG is written to the output path the
        // crop intent named, and that URI is then returned as its result.
        Bitmap image = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(0x2E, 0x7D, 0x32));
        try (OutputStream out = new FileOutputStream(new File(cropped.getPath()))) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
    }

    @Test
    public void pickedImageIsUploadedAndItsUrlGivenToThePageOrTheFailureShown() throws Exception {
        server.createAccount(PHONE, "", "pass123", "uploader");
        HomeBrowseActivity home = TestSupport.logIn(PHONE, "pass123");
        WebView web = web(home.findViewById(R.id.ll_browse));
        pickAndCrop(home, web);
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The upload's URL reaches the page as the single quoted argument of getImgUrl; the regex
        // requires a jpg under /files/upload on the local server.
        assertTrue(js, js.matches("getImgUrl\\('http://127\\.0\\.0\\.1:\\d+/files/upload/\\w+\\.jpg'\\)"));
        // Strips the "getImgUrl('" prefix and the two trailing characters, quote and parenthesis,
        // leaving the bare URL to fetch from the server.
        byte[] uploaded = server.file(js.substring("getImgUrl('".length(), js.length() - 2));
        Bitmap sent = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // The 400 by 400 picture arrives as 100 by 100, so the app scales it down before
        // uploading.
        assertEquals(100, sent.getWidth());
        assertEquals(100, sent.getHeight());

        // logged in elsewhere: the old token is refused, the page gets nothing
        server.login(PHONE);
        pickAndCrop(home, web);
        TestSupport.waitForToast("上传失败 登录已失效，请重新登录");
        // No script runs on failure, so the last evaluated script is still the first upload's.
        assertEquals(js, shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void updateFoundDownloadsTheApkAndStartsItsInstall() throws Exception {
        MainActivity main = TestSupport.mainScreen(server, PHONE);
        RxDialogSureCancel update = dialog(RxDialogSureCancel.class, "检测到新版本，是否更新");
        // Makes a StatFs query on the download directory report 100000 blocks in each field.
        ShadowStatFs.registerStats(new File(StorageUtil.getDownloadDir(main)), 100000, 100000, 100000);
        update.getSureView().performClick();
        // Aria downloads on its own threads and calls MainActivity back on the main thread
        waitFor(() -> dialog(ProgressDialog.class, "正在下载") != null);
        // The install intent starts only after the download ends, so this waits for it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File[] apks = new File(StorageUtil.getDownloadDir(main)).listFiles();
        // Exactly one file lands in the download directory, and its bytes equal the apk the server
        // published.
        assertEquals(1, apks.length);
        assertArrayEquals(server.file("/files/apk/miningcns-1.0.1.apk"), Files.readAllBytes(apks[0].toPath()));
        assertFalse(dialog(ProgressDialog.class, "正在下载").isShowing());
        // Starting the install also finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void noUpdateDialogWhenUpToDateAndNoDownloadWithoutUrl() {
        // With version 1 published, reaching the main screen shows no update dialog.
        server.publish(1, "same.apk");
        TestSupport.mainScreen(server, PHONE);
        assertNull(dialog(RxDialogSureCancel.class));

        // Version 3 with an empty download URL: the next launch shows the dialog, but its confirm
        // button only toasts.
        server.publish(3, "");
        MainActivity main = TestSupport.next(TestSupport.launch(), MainActivity.class);
        waitFor(() -> dialog(RxDialogSureCancel.class) != null);
        dialog(RxDialogSureCancel.class).getSureView().performClick();
        TestSupport.waitForToast("下载链接为空");
        // The dialog stays open and no progress dialog appears, since no download starts.
        assertTrue(dialog(RxDialogSureCancel.class).isShowing());
        assertNull(dialog(ProgressDialog.class, "正在下载"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void startPagesAreSavedShownAndATapOpensItsPage() throws Exception {
        // closed (back twice) before its start pages arrive: they are saved, not opened over it
        MainActivity closed = TestSupport.mainScreen(server, PHONE);
        // Two back presses finish this screen before its start pages arrive.
        closed.onBackPressed();
        closed.onBackPressed();
        // The second picture's file appearing marks the downloads as done.
        waitFor(() -> new File(StorageUtil.getStorageDir(closed) + "start_2.png").exists());
        // dialog matches the exact class, so only a plain start-page Dialog counts here, not the
        // app's Dialog subclasses.
        assertNull(dialog(Dialog.class));

        MainActivity main = TestSupport.next(TestSupport.launch(), MainActivity.class);
        waitFor(() -> dialog(Dialog.class) != null);
        // Both pictures saved during the earlier run match the server's files byte for byte.
        for (String picture : new String[]{"start_1.png", "start_2.png"}) {
            assertArrayEquals(server.file("/files/start/" + picture),
                    Files.readAllBytes(new File(StorageUtil.getStorageDir(main) + picture).toPath()));
        }
        Dialog startPages = dialog(Dialog.class);
        ViewPager pager = TestSupport.find(startPages.getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, pager.getAdapter().getCount());
        // Only the first page's image has a click listener; the second opens nothing.
        ImageView linked = TestSupport.find(pager.getChildAt(0), ImageView.class);
        assertFalse(TestSupport.find(pager.getChildAt(1), ImageView.class).hasOnClickListeners());

        // Tapping the linked picture dismisses the dialog and opens its path in BrowseActivity.
        linked.performClick();
        assertFalse(startPages.isShowing());
        BrowseActivity browse = TestSupport.next(main, BrowseActivity.class);
        assertEquals(server.url() + "/page/1", url(web(browse.findViewById(R.id.ll_browse))));
    }

    @Test
    public void aStartPictureThatFailsToDownloadIsToasted() throws Exception {
        TestSupport.mainScreen(server, PHONE);
        // a server listing one start page whose picture it does not have
        HttpServer gone = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        String api = "http://127.0.0.1:" + gone.getAddress().getPort();
        gone.createContext("/", ex -> {
            // Only the start-page list path answers 200 with JSON. Every other path, the listed
            // picture included, gets 404 with length -1, which sends no body.
            boolean list = ex.getRequestURI().getPath().equals("/app/startpage");
            byte[] body = ("{\"code\":0,\"message\":\"\",\"data\":[{\"id\":9,\"pictureUrl\":\"" + api
                    + "/files/start/gone.png\",\"pathUrl\":\"\"}]}").getBytes("UTF-8");
            ex.sendResponseHeaders(list ? 200 : 404, list ? body.length : -1);
            if (list) ex.getResponseBody().write(body);
            ex.close();
        });
        gone.start();
        // Points the app's API base at this server for the launch below; finally stops the server
        // whatever the outcome.
        BuildConfig.API_URL = api;
        try {
            MainActivity main = TestSupport.next(TestSupport.launch(), MainActivity.class);
            waitFor(() -> ShadowToast.showedToast("下载失败"));
            assertFalse(main.isFinishing());
        } finally {
            gone.stop(0);
        }
    }

    @Test
    public void imSessionOpensPushedConversationsAndPushWithoutLoginGoesToLogin() {
        TestSupport.mainScreen(server, PHONE);
        String uid = server.account(PHONE).uid();
        // Reaching the main screen connects the IM session under the logged-in account's uid.
        assertEquals(ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        assertEquals(uid, RongIMClient.getInstance().getCurrentUserId());

        // A contact notification from 2001 in a SYSTEM conversation; pushed then starts
        // MainActivity carrying that type and target.
        RongIMClient.getInstance().receiveMessage(Message.obtain("2001", Conversation.ConversationType.SYSTEM,
                ContactNotificationMessage.obtain("Request", "2001", uid, "")));
        TestSupport.next(pushed("SYSTEM", "2001").get(), NewFriendListActivity.class);
        RongIMClient.getInstance().receiveMessage(Message.obtain("2002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("hi")));
        ActivityController<MainActivity> chat = pushed("PRIVATE", "2002");
        // A PRIVATE push instead starts a conversation URI that carries the type and the target
        // id.
        assertEquals(Uri.parse("rong://com.spark.app.miningcns/conversation/PRIVATE?targetId=2002"),
                shadowOf(chat.get()).getNextStartedActivity().getData());
        // a push to the screen already open (singleTask) opens its screen too
        chat.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("PUSH_CONVERSATIONTYPE", "SYSTEM").putExtra("PUSH_TARGETID", "2001"));
        TestSupport.next(chat.get(), NewFriendListActivity.class);
        // each start shows its start pages; those of this one first, then it closes and logs out
        waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.getClass() == Dialog.class).count() == 3);
        // Destroying the last-built activity disconnects the IM session.
        chat.pause().stop().destroy();
        assertEquals(ConnectionStatus.DISCONNECTED, RongIM.getInstance().getCurrentConnectionStatus());

        // With no saved token, a push opens MainActivity, which sends the user to login and
        // finishes itself.
        AppUtils.getPreferences().edit().remove("token").apply();
        MainActivity fromPush = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.spark.app.miningcns/push_message"))).setup().get();
        TestSupport.next(fromPush, LoginActivity.class);
        assertTrue(fromPush.isFinishing());
    }

    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A tag never added gives null, which counts as not shown, and so does an added but hidden
        // fragment.
        return f != null && f.isVisible();
    }

    private static String shownUrl(MainActivity main) {
        return url(web(shownTab(main)));
    }

    private ActivityController<MainActivity> pushed(String type, String targetId) {
        // These two extras are how a push names its conversation; setup runs the activity through
        // create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("PUSH_CONVERSATIONTYPE", type).putExtra("PUSH_TARGETID", targetId);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** What the user grants (INTERNET comes with the install; Robolectric grants nothing itself). */
    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The page AgentWeb put under root. */
    static WebView web(View root) {
        return TestSupport.find(root, WebView.class);
    }

    static String url(WebView web) {
        // The URL of the last loadUrl call the shadow recorded.
        return shadowOf(web).getLastLoadedUrl();
    }

    static JsBridge page(WebView web) {
        // The cast fails if the object under "android" is not a JsBridge.
        return (JsBridge) shadowOf(web).getJavascriptInterface("android");
    }

    /** The view of the tab (fragment) MainActivity shows now. */
    static View shownTab(MainActivity main) {
        // Returns the first fragment, in the fragment manager's order, that has a view and is not
        // hidden; null if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && !f.isHidden()) {
                return f.getView();
            }
        }
        return null;
    }

    /** The latest shown dialog of exactly this class (with this text, if given). */
    static <D extends Dialog> D dialog(Class<D> type, String... text) {
        D found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The class must match exactly, so subclasses are skipped; only the first text
            // argument is used.
            if (d.getClass() == type && (text.length == 0 || withText(d.getWindow().getDecorView(), text[0]) != null)) {
                // Later matches overwrite earlier ones, leaving the most recently shown matching
                // dialog.
                found = type.cast(d);
            }
        }
        return found;
    }

    static View withText(View root, String text) {
        // The whole label must equal text; a label that only contains it does not match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Searches children depth first and returns the first match in tree order; for a view that
        // is not a group, the loop never runs.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

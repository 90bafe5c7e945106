/*
 * Drives the personal-centre screens end to end under Robolectric against a test server that setUp
 * starts fresh for every test, logged in as PHONE. Helpers show the native IFragment through
 * JsBridge, tap list rows by their visible label, rebuild the activity a row starts from its
 * recorded intent, and hand results back to MyDataActivity the way the system would. Each test
 * then checks both the UI (toasts, row texts, view visibility) and the server's account record, so
 * every edit is confirmed where it is stored. The main looper is drained by hand after clicks so
 * that posted work has run before anything is asserted.
 */
package com.spark.app.miningcns.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.TestSupport;
import com.spark.app.miningcns.moudle.account.login_pwd.ResetLoginPwd2Activity;
import com.spark.app.miningcns.moudle.common.browse.BrowseActivity;
import com.spark.app.miningcns.moudle.common.login.LoginActivity;
import com.spark.app.miningcns.moudle.common.main.MainActivity;
import com.spark.app.miningcns.moudle.i.IFragment;
import com.spark.app.miningcns.moudle.i.bind.BindEmailActivity;
import com.spark.app.miningcns.moudle.i.bind.BindPhoneActivity;
import com.spark.app.miningcns.moudle.i.my_data.MyDataActivity;
import com.spark.app.miningcns.moudle.i.pay_pwd.ResetPaypwdActivity;
import com.spark.app.miningcns.moudle.i.pay_pwd.SetPaypwdActivity;
import com.spark.app.miningcns.moudle.verify.identity_auth.IdentityAuthActivity;
import com.spark.app.miningcns.moudle.wallet.cns_passport.CnsPassportActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.JsBridge;
import com.spark.app.miningcns.util.PermissionConfig;
import com.spark.app.miningcns.view.DevelopingDialog;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import backend.StandInServer;

import static com.spark.app.miningcns.TestSupport.find;
import static com.spark.app.miningcns.TestSupport.texts;
import static com.spark.app.miningcns.TestSupport.waitFor;
import static com.spark.app.miningcns.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Personal centre: IFragment, My data, bind phone/email, pay password, identity verification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PersonalTest {
    /**
     * Account that setUp logs in; the bind tests move it to another number, so later lookups must
     * use the new number.
     */
    private static final String PHONE = "13800000061";
    private StandInServer server;
    private MainActivity main;
    /**
     * Intent of the last screen started by open(); returnTo passes it back to receiveResult, so
     * returnTo must follow the open() for that same screen.
     */
    private Intent opened;

    @Before
    public void setUp() {
        // The server must be running before mainScreen logs in against it.
        server = TestSupport.startServer();
        main = TestSupport.mainScreen(server, PHONE);
        // Permissions are granted up front so screens that check PermissionConfig.PERMISSIONS go
        // ahead instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConfig.PERMISSIONS);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /** As the page does: the native personal centre shown in MainActivity. */
    private IFragment iFragment() {
        new JsBridge(main).showIFragment();
        // Draining the looper lets the fragment transaction commit; without it the tag lookup
        // below can return null.
        idle();
        return (IFragment) main.getSupportFragmentManager().findFragmentByTag("IFragment");
    }

    /** From the personal centre's header: My data, its rows loaded from /app/uc/member-info. */
    private MyDataActivity myData() {
        iFragment().getView().findViewById(R.id.rl_my_data).performClick();
        MyDataActivity my = TestSupport.next(main, MyDataActivity.class);
        // The rows are filled once the member-info reply arrives, so this waits for the account's
        // user name before returning.
        waitFor(() -> texts(my.getWindow().getDecorView()).contains("user0061"));
        return my;
    }

    /** Taps the list row that shows this label. */
    private static void tapRow(Activity activity, int listId, String label) {
        // Only attached children are searched, so a row that is off screen is never found; the
        // tall w400dp-h2000dp qualifier keeps every row laid out.
        idle();
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(label)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // The failure message lists every text in the list, which shows what labels the list did
        // contain.
        fail("no row " + label + " in " + texts(list));
    }

    /** The screen the row opens, created as the system would from the row's intent. */
    private <T extends Activity> T open(Activity from, String label, Class<T> type) {
        tapRow(from, R.id.rv_my_data, label);
        opened = shadowOf(from).peekNextStartedActivityForResult().intent;
        // The started intent is resolved against the package manager to get a concrete component,
        // and the assert below confirms the row led to the expected screen class.
        Intent intent = new Intent(opened).setComponent(opened.resolveActivity(from.getPackageManager()));
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume so its views exist before the
        // test types into them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen's RESULT_OK handed back to My data, as the system does when it finishes. */
    private void returnTo(MyDataActivity my, Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries null data, so My data can only act on the RESULT_OK code when it
        // refreshes.
        shadowOf(my).receiveResult(opened, Activity.RESULT_OK, null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        // Clearing earlier toasts means the latest-toast checks that follow refer only to this
        // tap.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The image chooser just opened: its gallery entry, answered with a real small picture as the gallery would. */
    private static void pickImage(Activity activity, int color) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RxDialogChooseImage && ShadowDialog.getLatestDialog().isShowing());
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        // The colour goes into the file name, so each pick writes its own file; 0xff3366cc gives
        // "photoff3366cc.png".
        File file = new File(activity.getCacheDir(), "photo" + Integer.toHexString(color) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Taking, not peeking, the started intent removes it, so the next pick reads its own
        // request; the ACTION_PICK check proves the gallery entry was the one chosen.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The chosen file's Uri comes back as the result data, the same shape a gallery reply has.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Depth-first search for a TextView whose whole text equals the label, returning the first
     * match or null; in pickImage a missing label shows up as a NullPointerException on
     * performClick.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void personalCentreShowsTheUserOpensMenuScreensAndLogsOut() {
        IFragment fragment = iFragment();
        View root = fragment.getView();
        // The header shows both the nickname and the phone number from the logged-in account.
        assertTrue(texts(root).containsAll(Arrays.asList("user0061", PHONE)));

        tapRow(main, R.id.rv_menu, main.getString(R.string.cns_passport));
        Intent passport = shadowOf(main).getNextStartedActivity();
        assertEquals(CnsPassportActivity.class.getName(), passport.resolveActivity(main.getPackageManager()).getClassName());
        assertEquals(main.getString(R.string.cns_passport), passport.getStringExtra("title"));
        // The screen also expects the "code" extra to be 2; the 0 default means a missing extra
        // fails here.
        assertEquals(2, passport.getIntExtra("code", 0));
        tapRow(main, R.id.rv_menu, main.getString(R.string.my_order));
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), order.resolveActivity(main.getPackageManager()).getClassName());
        // My order opens the in-app browser with a web address in the "data" extra.
        assertTrue(order.getStringExtra("data").startsWith("http"));

        tapRow(main, R.id.rv_menu, main.getString(R.string.bank_card_m));
        // Bank card opens no screen, only the DevelopingDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DevelopingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        tapRow(main, R.id.rv_menu, main.getString(R.string.log_out));
        // The default "x" makes this assert prove the token was written as empty, not merely left
        // unset.
        assertEquals("", AppUtils.getPreferences().getString("token", "x"));
        assertNotNull(TestSupport.next(main, LoginActivity.class));
        // Logging out opens login and finishes MainActivity, so the personal centre cannot be
        // reached again with Back.
        assertTrue(main.isFinishing());
    }

    @Test
    public void myDataRowsOpenTheirScreensAndSave() throws Exception {
        MyDataActivity my = myData();
        // a row no screen handles: its value typed in a dialog and saved with the profile
        tapRow(my, R.id.rv_my_data, my.getString(R.string.user_name));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText("Neo");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("修改成功");
        assertEquals("Neo", server.account(PHONE).nickname);
        String[] rows = {my.getString(R.string.hobby), my.getString(R.string.location), my.getString(R.string.like_color)};
        for (String row : rows) {
            tapRow(my, R.id.rv_my_data, row);
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(row + "!");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Each save is asynchronous, so the loop waits until the row shows the new value
            // before opening the next dialog.
            waitFor(() -> texts(my.findViewById(R.id.rv_my_data)).contains(row + "!"));
        }
        // The rows map to account fields: hobby to hobby, location to address, like_color to
        // colour.
        assertEquals(rows[0] + "!", server.account(PHONE).hobby);
        assertEquals(rows[1] + "!", server.account(PHONE).address);
        assertEquals(rows[2] + "!", server.account(PHONE).colour);

        Switch sex = find(my.findViewById(R.id.rv_my_data), Switch.class);
        sex.performClick();
        // The server stores sex as "1" when the switch is checked and "0" when not; comparing
        // against the switch's state works whichever way it started.
        waitFor(() -> (sex.isChecked() ? "1" : "0").equals(server.account(PHONE).sex));

        tapRow(my, R.id.rv_my_data, my.getString(R.string.head_icon));
        pickImage(my, 0xff3366cc);
        waitFor(() -> server.account(PHONE).headPortrait != null && !server.account(PHONE).headPortrait.isEmpty());
        // The uploaded avatar's stored name must resolve to a file actually held by the server.
        assertNotNull(server.file(server.account(PHONE).headPortrait));

        open(my, my.getString(R.string.phone_number), BindPhoneActivity.class);
        open(my, my.getString(R.string.email), BindEmailActivity.class);
        open(my, my.getString(R.string.true_name), IdentityAuthActivity.class);
        open(my, my.getString(R.string.login_pwd), ResetLoginPwd2Activity.class);
        // With no pay password set yet, the pay password row leads to SetPaypwdActivity.
        open(my, my.getString(R.string.pay_pwd), SetPaypwdActivity.class);

        my.finish();
        // After My data closes, the shown personal centre must carry the nickname saved above.
        waitFor(() -> texts(iFragment().getView()).contains("Neo"));
    }

    @Test
    public void bindPhoneAndEmailWithACode() {
        MyDataActivity my = myData();
        BindPhoneActivity bind = open(my, my.getString(R.string.phone_number), BindPhoneActivity.class);
        type(bind, R.id.et_phone, "13900000062");
        tap(bind, R.id.btn_code);
        waitForToast("请注意查收手机验证码");
        // The code button stays disabled after a code has been sent.
        assertFalse(bind.findViewById(R.id.btn_code).isEnabled());
        // The test reads the code the server issued for this number instead of guessing it.
        type(bind, R.id.et_code, server.lastCode("13900000062"));
        tap(bind, R.id.btn_commit);
        waitForToast("绑定成功");
        // The account is now found under the new number; PHONE no longer names it.
        assertEquals("13900000062", server.account("13900000062").phone);
        returnTo(my, bind);
        // The row refreshes only after the RESULT_OK handed back by returnTo.
        waitFor(() -> texts(my.findViewById(R.id.rv_my_data)).contains("13900000062"));

        BindEmailActivity email = open(my, my.getString(R.string.email), BindEmailActivity.class);
        type(email, R.id.et_email, "neo@example.com");
        tap(email, R.id.btn_code);
        waitForToast("请注意查收邮箱验证码");
        type(email, R.id.et_code, server.lastCode("neo@example.com"));
        tap(email, R.id.btn_commit);
        waitForToast("绑定成功");
        // The email is stored on the same account, still found under the number bound just before.
        assertEquals("neo@example.com", server.account("13900000062").email);
        returnTo(my, email);
        waitFor(() -> texts(my.findViewById(R.id.rv_my_data)).contains("neo@example.com"));
    }

    @Test
    public void bindRefusesAWrongCode() {
        // Started directly, not from My data, since only the refusal is under test.
        BindPhoneActivity bind = Robolectric.setupActivity(BindPhoneActivity.class);
        type(bind, R.id.et_phone, "13900000063");
        tap(bind, R.id.btn_code);
        waitForToast("请注意查收手机验证码");
        // Picks a code sure to differ from the issued one: if the server sent "000000" this types
        // "111111", otherwise "000000".
        type(bind, R.id.et_code, "000000".equals(server.lastCode("13900000063")) ? "111111" : "000000");
        tap(bind, R.id.btn_commit);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("绑定失败"));
        assertFalse(bind.isFinishing());
        // A refused bind leaves the account's number unchanged.
        assertEquals(PHONE, server.account(PHONE).phone);
    }

    @Test
    public void payPasswordSetThenChanged() {
        MyDataActivity my = myData();
        SetPaypwdActivity set = open(my, my.getString(R.string.pay_pwd), SetPaypwdActivity.class);
        type(set, R.id.et_new_paypwd, "123456");
        type(set, R.id.et_confirm_new_paypwd, "123456");
        tap(set, R.id.btn_commit);
        waitForToast("设置成功");
        assertEquals("123456", server.account(PHONE).payPassword);
        assertTrue(AppUtils.getPreferences().getBoolean("hasDealPassword", false));
        // Setting a pay password also saves the hasDealPassword flag and the server's wallet
        // address in local preferences.
        assertEquals(server.account(PHONE).walletAddress, AppUtils.getPreferences().getString("walletAddress", ""));
        returnTo(my, set);

        // Once a pay password exists, the same row leads to ResetPaypwdActivity instead, which
        // asks for the old password.
        ResetPaypwdActivity change = open(my, my.getString(R.string.pay_pwd), ResetPaypwdActivity.class);
        type(change, R.id.et_old_paypwd, "123456");
        type(change, R.id.et_new_paypwd, "654321");
        type(change, R.id.et_confirm_new_paypwd, "654321");
        tap(change, R.id.btn_commit);
        waitForToast("设置成功");
        assertEquals("654321", server.account(PHONE).payPassword);
        assertTrue(change.isFinishing());
    }

    @Test
    public void payPasswordRules() {
        SetPaypwdActivity set = Robolectric.setupActivity(SetPaypwdActivity.class);
        type(set, R.id.et_new_paypwd, "12345");
        type(set, R.id.et_confirm_new_paypwd, "12345");
        tap(set, R.id.btn_commit);
        assertEquals("请将支付密码设为6位的数字", ShadowToast.getTextOfLatestToast());
        // With the new field still holding "12345" and the confirm field empty, the empty-confirm
        // message wins over the length message, so emptiness is checked before length.
        type(set, R.id.et_confirm_new_paypwd, "");
        tap(set, R.id.btn_commit);
        assertEquals("请输入确认支付密码", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_new_paypwd, "123456");
        type(set, R.id.et_confirm_new_paypwd, "123457");
        tap(set, R.id.btn_commit);
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the server, so no pay password was stored.
        assertEquals(null, server.account(PHONE).payPassword);

        // The old password is planted directly on the server so the change screen has one to check
        // against.
        server.account(PHONE).payPassword = "123456";
        ResetPaypwdActivity change = Robolectric.setupActivity(ResetPaypwdActivity.class);
        type(change, R.id.et_old_paypwd, "111111");
        type(change, R.id.et_new_paypwd, "65432");
        type(change, R.id.et_confirm_new_paypwd, "65432");
        tap(change, R.id.btn_commit);
        assertEquals("请将支付密码设为6位的数字", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_new_paypwd, "654321");
        type(change, R.id.et_confirm_new_paypwd, "654320");
        tap(change, R.id.btn_commit);
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_confirm_new_paypwd, "654321");
        tap(change, R.id.btn_commit);
        // "111111" passes every local rule, so only the server's check of the old password can
        // reject it, and that rejection shows a toast starting with the failure text.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("设置失败"));
        assertEquals("123456", server.account(PHONE).payPassword);
        // A refused change keeps the screen open and leaves the stored password as it was.
        assertFalse(change.isFinishing());
    }

    @Test
    public void identityVerifiedWithThreePhotos() throws Exception {
        MyDataActivity my = myData();
        IdentityAuthActivity auth = open(my, my.getString(R.string.true_name), IdentityAuthActivity.class);
        tap(auth, R.id.ivIconFace);
        pickImage(auth, 0xffcc3333);
        // Each picture slot's placeholder icon is hidden once its image has been loaded.
        waitFor(() -> auth.findViewById(R.id.ivIconFace).getVisibility() == View.GONE);
        tap(auth, R.id.ivIconBack);
        pickImage(auth, 0xff33cc33);
        waitFor(() -> auth.findViewById(R.id.ivIconBack).getVisibility() == View.GONE);
        tap(auth, R.id.ivIconHold);
        pickImage(auth, 0xff3333cc);
        waitFor(() -> auth.findViewById(R.id.ivIconHold).getVisibility() == View.GONE);
        type(auth, R.id.etName, "张三");
        type(auth, R.id.etIdNumber, "110105199003071239");
        tap(auth, R.id.btn_commit);
        waitForToast("已上传，请等待审核");
        // Submitting marks real-name state 1 both on the server and in local preferences, and My
        // data then shows that state in its row.
        assertEquals(1, server.account(PHONE).realNameState);
        assertNotNull(server.file(server.account(PHONE).idCardFront));
        assertEquals(1, AppUtils.getPreferences().getInt("realNameAuth", 0));
        returnTo(my, auth);
        waitFor(() -> texts(my.findViewById(R.id.rv_my_data)).contains("审核中"));
    }

    @Test
    public void identityRules() throws Exception {
        IdentityAuthActivity auth = Robolectric.setupActivity(IdentityAuthActivity.class);
        type(auth, R.id.etName, "张三");
        // Only the final check digit differs from the number accepted below (0 here, 9 there), so
        // the check-digit test runs before any photo check.
        type(auth, R.id.etIdNumber, "110105199003071230");
        tap(auth, R.id.btn_commit);
        assertEquals("身份证号码校验位错误", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.etIdNumber, "110105199003071239");
        tap(auth, R.id.btn_commit);
        assertEquals("请上传全部所需照片", ShadowToast.getTextOfLatestToast());
        tap(auth, R.id.ivIconFace);
        pickImage(auth, 0xffcc3333);
        waitFor(() -> auth.findViewById(R.id.ivIconFace).getVisibility() == View.GONE);
        // One photo out of three is still not enough, and nothing reaches the server, which keeps
        // real-name state 0.
        tap(auth, R.id.btn_commit);
        assertEquals("请上传全部所需照片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.account(PHONE).realNameState);
    }
}

package com.spark.app.miningcns.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.spark.app.miningcns.BuildConfig;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.TestSupport;
import com.spark.app.miningcns.bean.MyDataType;
import com.spark.app.miningcns.moudle.account.login_pwd.ResetLoginPwd2Activity;
import com.spark.app.miningcns.moudle.common.browse.HomeBrowseActivity;
import com.spark.app.miningcns.moudle.common.login.LoginActivity;
import com.spark.app.miningcns.moudle.common.main.MainActivity;
import com.spark.app.miningcns.moudle.common.pwd.ResetByEmailFragment;
import com.spark.app.miningcns.moudle.common.pwd.ResetByPhoneFragment;
import com.spark.app.miningcns.moudle.common.pwd.ResetLoginPwdActivity;
import com.spark.app.miningcns.moudle.i.IFragment;
import com.spark.app.miningcns.moudle.i.my_data.MyDataActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.JsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import backend.StandInServer;

import static com.spark.app.miningcns.TestSupport.next;
import static com.spark.app.miningcns.TestSupport.waitFor;
import static com.spark.app.miningcns.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, a forgotten login password (phone, email), changing it from My data, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shown both for a wrong code and for a code that has already been used.
     */
    private static final String CODE_REFUSED = "设置失败 验证码错误或已失效";
    /**
     * Replaced in setUp for every test; tearDown drains the app's requests before stopping it.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void logInRefusesThenStoresTheUserAndNextStartOpensTheMainScreen() {
        // Arguments are phone, email, password and nickname; the returned account holds the values
        // login must store.
        Store.Account account = server.createAccount("13800000011", "", "pass123", "nick");
        LoginActivity login = next(TestSupport.launch(), LoginActivity.class);
        type(login, R.id.et_account, "13800000011");
        // With only the account filled the app refuses locally, before sending anything.
        tap(login.findViewById(R.id.btn_login));
        waitForToast("请输入完整登录账户与密码");
        type(login, R.id.et_pwd, "wrong1");
        tap(login.findViewById(R.id.btn_login));
        // The server refuses the wrong password and no screen opens.
        waitForToast("密码错误");
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.et_pwd, "pass123");
        tap(login.findViewById(R.id.btn_login));
        // Waits for the login reply, which starts the next screen.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, HomeBrowseActivity.class);
        SharedPreferences prefs = AppUtils.getPreferences();
        // The token's value is not checked, only that a non-empty one was saved; the other fields
        // must match the account exactly.
        assertFalse(prefs.getString("token", "").isEmpty());
        assertEquals(account.uid(), prefs.getString("uid", ""));
        assertEquals(account.inviteCode, prefs.getString("inviteCode", ""));
        assertEquals(account.walletAddress, prefs.getString("walletAddress", ""));
        assertEquals(account.rongCloudToken, prefs.getString("rongCloudToken", ""));
        // A launch after a successful login goes straight to the main screen.
        assertNotNull(next(TestSupport.launch(), MainActivity.class));
    }

    @Test
    public void resetByPhoneRefusesBadInputAndWrongOrUsedCodeThenTheNewPasswordLogsIn() {
        String phone = "13800000012";
        server.createAccount(phone, "", "pass123", "nick");
        ResetLoginPwdActivity reset = openReset();
        View form = fragment(reset, ResetByPhoneFragment.class).getView();
        type(form, R.id.et_phone, phone);
        tap(form.findViewById(R.id.btn_code));
        // The button is disabled as soon as it is tapped, before the reply comes.
        assertFalse(form.findViewById(R.id.btn_code).isEnabled());
        waitForToast("请注意查收手机验证码");
        String code = server.lastCode(phone);

        // The checks come in this order: mismatched passwords, an empty field, a wrong code
        // refused by the server, then success.
        fill(form, code, "new456", "new457");
        waitForToast("两次密码不一致");
        fill(form, "", "new456", "new456");
        waitForToast("请填写完整所需数据");
        // Picks a code that cannot equal the real one: 111111 if the real code happens to be
        // 000000, else 000000.
        fill(form, code.equals("000000") ? "111111" : "000000", "new456", "new456");
        waitForToast(CODE_REFUSED);
        fill(form, code, "new456", "new456");
        waitForToast("设置成功");
        // A successful reset closes the reset screen.
        assertTrue(reset.isFinishing());

        // A second reset with the code already used is refused, and the password stays the one set
        // first.
        View again = fragment(openReset(), ResetByPhoneFragment.class).getView();
        type(again, R.id.et_phone, phone);
        fill(again, code, "other1", "other1");
        waitForToast(CODE_REFUSED);
        assertEquals("new456", server.account(phone).password);
        // logIn fails the test unless the home page opens with the new password.
        TestSupport.logIn(phone, "new456");
    }

    @Test
    public void menuSwitchesToEmailAndBackThenResetByEmailLogsIn() {
        String email = "reset@example.com";
        server.createAccount("13800000013", email, "pass123", "nick");
        ResetLoginPwdActivity reset = openReset();
        Toolbar toolbar = reset.findViewById(R.id.toolbar);
        Fragment byPhone = fragment(reset, ResetByPhoneFragment.class);
        // The phone form is shown first and the toolbar title follows the form on display.
        assertEquals(reset.getString(R.string.phone_confirm), toolbar.getTitle());
        menu(toolbar, R.id.action_email_confirm);
        Fragment byEmail = fragment(reset, ResetByEmailFragment.class);
        assertEquals(reset.getString(R.string.email_confirm), toolbar.getTitle());
        // Switching hides one fragment and shows the other rather than replacing it, so both stay
        // found by their tags.
        assertTrue(byPhone.isHidden() && !byEmail.isHidden());
        menu(toolbar, R.id.action_phone_confirm);
        assertEquals(reset.getString(R.string.phone_confirm), toolbar.getTitle());
        assertTrue(!byPhone.isHidden() && byEmail.isHidden());
        // A second switch to email checks that the menu still works after switching back.
        menu(toolbar, R.id.action_email_confirm);
        assertTrue(byPhone.isHidden() && !byEmail.isHidden());

        View form = byEmail.getView();
        type(form, R.id.et_email, email);
        tap(form.findViewById(R.id.btn_code));
        waitForToast("请注意查收邮箱验证码");
        fill(form, server.lastCode(email), "mail456", "mail456");
        waitForToast("设置成功");
        // An email address logs in with the password set through the email form.
        TestSupport.logIn(email, "mail456");
    }

    @Test
    public void failedCodeRequestToastsAndReenablesTheButton() {
        ResetLoginPwdActivity reset = openReset();
        View byPhone = fragment(reset, ResetByPhoneFragment.class).getView();
        // Five digits fail the app's own phone check, so a toast appears and no request is made.
        type(byPhone, R.id.et_phone, "12345");
        tap(byPhone.findViewById(R.id.btn_code));
        waitForToast(reset.getString(R.string.input_legal_phone_number));

        // Starting and at once stopping a server gives an address where nothing listens any more,
        // so the code requests below fail.
        StandInServer down = StandInServer.start();
        BuildConfig.API_URL = down.url();
        down.stop();
        type(byPhone, R.id.et_phone, "13800000014");
        expectFailure(byPhone);
        // The same failure is checked on the email form after switching to it through the menu.
        menu(reset.findViewById(R.id.toolbar), R.id.action_email_confirm);
        View byEmail = fragment(reset, ResetByEmailFragment.class).getView();
        type(byEmail, R.id.et_email, "down@example.com");
        expectFailure(byEmail);
    }

    @Test
    public void changeFromMyDataByEmailClearsTheTokenAndGoesBackToLogin() {
        String phone = "13800000015", email = "change@example.com";
        server.createAccount(phone, email, "pass123", "nick");
        TestSupport.logIn(phone, "pass123");
        MainActivity main = next(TestSupport.launch(), MainActivity.class);
        // Calls the bridge that the main page's web content uses to show the IFragment; the idle
        // commits that fragment transaction.
        new JsBridge(main).showIFragment();
        idle();
        IFragment i = (IFragment) main.getSupportFragmentManager().findFragmentByTag(IFragment.class.getSimpleName());
        tap(i.getView().findViewById(R.id.rl_my_data));
        MyDataActivity myData = next(main, MyDataActivity.class);
        RecyclerView rows = myData.findViewById(R.id.rv_my_data);
        // The row is found by the enum's ordinal, so this relies on the list showing MyDataType
        // values in declaration order.
        int row = MyDataType.LOGIN_PWD.ordinal();
        // Scrolls first so that the row has a bound view holder to tap.
        rows.scrollToPosition(row);
        idle();
        tap(rows.findViewHolderForAdapterPosition(row).itemView);
        Intent intent = shadowOf(myData).getNextStartedActivity();
        // Resolves through the manifest so the check holds whether the intent names its class or
        // not.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(ResetLoginPwd2Activity.class.getName(), target.activityInfo.name);
        ResetLoginPwd2Activity change = Robolectric.buildActivity(ResetLoginPwd2Activity.class, intent).setup().get();

        TextView prompt = change.findViewById(R.id.tv_prompt);
        // The prompt ends with the phone at first; bindTypeSwitch moves it to the email.
        assertTrue(prompt.getText().toString().endsWith(phone));
        tap(change.findViewById(R.id.bindTypeSwitch));
        assertTrue(prompt.getText().toString().endsWith(email));
        tap(change.findViewById(R.id.btn_code));
        waitForToast("请注意查收邮箱验证码");
        // After switching to email no code was sent to the phone.
        assertNull(server.lastCode(phone));
        String code = server.lastCode(email);
        // The checks come in this order: empty new password, mismatch, empty code, a wrong code
        // (the real one with a 9 appended), then success.
        change(change, "", "", code);
        waitForToast("请输入新密码");
        change(change, "new456", "new457", code);
        waitForToast("两次密码不一致,请重新输入");
        change(change, "new456", "new456", "");
        waitForToast("请输入验证码");
        change(change, "new456", "new456", code + "9");
        waitForToast("验证码错误或已失效");
        change(change, "new456", "new456", code);
        waitForToast("设置成功");
        // The token is set to an empty string rather than removed; a missing key would return the
        // null default and fail this check.
        assertEquals("", AppUtils.getPreferences().getString("token", null));
        // Success finishes the change screen, My data and the main screen, leaving only the login
        // screen that was started.
        assertTrue(change.isFinishing() && myData.isFinishing() && main.isFinishing());

        LoginActivity login = next(change, LoginActivity.class);
        // The account logs in by email with the new password.
        type(login, R.id.et_account, email);
        type(login, R.id.et_pwd, "new456");
        tap(login.findViewById(R.id.btn_login));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, HomeBrowseActivity.class);
    }

    /** From the start: the login screen, then "forgot password". */
    private static ResetLoginPwdActivity openReset() {
        LoginActivity login = next(TestSupport.launch(), LoginActivity.class);
        tap(login.findViewById(R.id.btn_forgot_pwd));
        ResetLoginPwdActivity reset = next(login, ResetLoginPwdActivity.class);
        idle();
        return reset;
    }

    /**
     * The fragments are tagged with their simple class names; idling first commits any pending
     * transaction so the lookup can find them.
     */
    private static Fragment fragment(ResetLoginPwdActivity activity, Class<? extends Fragment> type) {
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /** A tap on a toolbar menu item. */
    private static void menu(Toolbar toolbar, int itemId) {
        idle();
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Code, new password and confirmation typed on a reset form, then "commit". */
    private static void fill(View form, String code, String pwd, String confirm) {
        type(form, R.id.et_phone_code, code);
        type(form, R.id.et_new_pwd, pwd);
        type(form, R.id.et_confirm_pwd, confirm);
        tap(form.findViewById(R.id.btn_commit));
    }

    private static void change(ResetLoginPwd2Activity activity, String pwd, String confirm, String code) {
        type(activity, R.id.et_new_pwd, pwd);
        type(activity, R.id.et_confirm_pwd, confirm);
        type(activity, R.id.et_code, code);
        tap(activity.findViewById(R.id.btn_commit));
    }

    /**
     * The button stays disabled while the request is pending; the failure must re-enable it and
     * show a toast, which tap() cleared beforehand so only a new one counts.
     */
    private static void expectFailure(View form) {
        View button = form.findViewById(R.id.btn_code);
        tap(button);
        assertFalse(button.isEnabled());
        waitFor(() -> button.isEnabled() && ShadowToast.shownToastCount() > 0);
    }

    /**
     * For fields that sit directly on an activity.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * For fields inside a fragment's view.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** A user's tap: earlier posted work done (ButterKnife lets the next click through), toasts cleared. */
    private static void tap(View view) {
        idle();
        ShadowToast.reset();
        view.performClick();
    }

    /**
     * Runs everything already posted to the main looper, without waiting for other threads.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Drives account registration from start to finish under Robolectric, with a local server started
 * for each test. The login screen opens the register page. The page's JavaScript bridge then picks
 * the phone or email form, and the helpers fill that form and submit it. setUp creates an inviter
 * account whose invite code every registration reuses, and it keeps the LoginActivity so later
 * steps can return to it. The helpers must run in the order form, requestCode, commit. commit
 * reads the code the server stored during requestCode, and only form sets the regist field.
 */
package com.spark.app.miningcns.shell;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.TestSupport;
import com.spark.app.miningcns.moudle.common.browse.HomeBrowseActivity;
import com.spark.app.miningcns.moudle.common.login.LoginActivity;
import com.spark.app.miningcns.moudle.common.regist.RegistActivity;
import com.spark.app.miningcns.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;

import static com.spark.app.miningcns.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The register page shows the phone or email form; code, then register; the new account logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegistTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so accounts and sent codes never carry over
     * from one test to the next.
     */
    private StandInServer server;
    private String inviteCode;
    private LoginActivity login;
    /**
     * Each form call reassigns this, so it always holds the register screen opened last.
     */
    private RegistActivity regist;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // The inviter exists before launch. Its invite code goes into every form, and its id is
        // what each new account's inviter must equal.
        inviteCode = server.createAccount("13800000041", "inviter@example.com", "pass123", "inviter").inviteCode;
        // form clicks register on this same login instance each time. A second form call therefore
        // comes only after the first register screen has finished.
        login = TestSupport.next(TestSupport.launch(), LoginActivity.class);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /** On the login screen "register"; its page asks for the form; returns the form's view. */
    private View form(boolean byEmail) {
        login.findViewById(R.id.btn_regist).performClick();
        regist = TestSupport.next(login, RegistActivity.class);
        WebView web = ShellTest.web(regist.findViewById(R.id.fl_content));
        // The register page opens with type=1 whichever form is wanted; only the bridge call below
        // chooses between phone and email.
        assertEquals("https://app.example//register.html?type=1", ShellTest.url(web));
        if (byEmail) {
            ShellTest.page(web).registByEmail();
        } else {
            ShellTest.page(web).registByPhone();
        }
        String tag = byEmail ? "RegistByEmailFragment" : "RegistByPhoneFragment";
        // The bridge adds the fragment asynchronously, so this waits until the fragment manager
        // holds it under its tag before reading its view.
        waitFor(() -> regist.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return regist.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private void requestCode(View form, boolean byEmail, String account) {
        type(form, byEmail ? R.id.et_email : R.id.et_phone, account);
        form.findViewById(R.id.btn_code).performClick();
        // Returns once the server has stored a code for this account, which commit later types
        // back in.
        waitFor(() -> server.lastCode(account) != null);
    }

    /** Types the form with the code sent and commits. */
    private void commit(View form, boolean byEmail, String account, String password) {
        type(form, R.id.et_username, "new " + account);
        // Reads the code the server stored during requestCode; before that call lastCode gives
        // null.
        type(form, byEmail ? R.id.et_email_code : R.id.et_phone_code, server.lastCode(account));
        type(form, R.id.et_new_pwd, password);
        type(form, R.id.et_confirm_pwd, password);
        type(form, R.id.et_invite_code, inviteCode);
        form.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void registerByPhoneAndByEmailThenLogIn() {
        View phone = form(false);
        requestCode(phone, false, "13800000042");
        commit(phone, false, "13800000042", "phone123");
        // The register screen finishing is the only sign of success the test waits for before
        // opening the next form.
        waitFor(() -> regist.isFinishing());
        View email = form(true);
        requestCode(email, true, "new@example.com");
        commit(email, true, "new@example.com", "mail123");
        waitFor(() -> regist.isFinishing());

        long inviter = server.account("13800000041").id;
        for (String account : new String[]{"13800000042", "new@example.com"}) {
            assertEquals("new " + account, server.account(account).nickname);
            // Boxed so assertEquals compares it as an object against the account's inviterId.
            assertEquals(Long.valueOf(inviter), server.account(account).inviterId);
        }
        // back on the login screen
        type(login.getWindow().getDecorView(), R.id.et_account, "13800000042");
        // The fields are looked up from the window's decor view because type searches by id under
        // whatever view it is given.
        type(login.getWindow().getDecorView(), R.id.et_pwd, "phone123");
        login.findViewById(R.id.btn_login).performClick();
        // Login starts the next screen asynchronously, so this waits for a started intent before
        // TestSupport.next takes it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        TestSupport.next(login, HomeBrowseActivity.class);
        // Login saves the account's uid in the app preferences; a missing key reads as the default
        // and fails the comparison.
        assertEquals(server.account("13800000042").uid(), AppUtils.getPreferences().getString("uid", ""));
    }

    @Test
    public void duplicateRegistrationIsRefused() {
        // a code for a registered email is refused, and the code button works again
        View email = form(true);
        type(email, R.id.et_email, "inviter@example.com");
        email.findViewById(R.id.btn_code).performClick();
        // The button disables at once on click, before the server's refusal arrives, and enables
        // again only after the refusal toast.
        assertFalse(email.findViewById(R.id.btn_code).isEnabled());
        TestSupport.waitForToast("该账号已注册");
        assertTrue(email.findViewById(R.id.btn_code).isEnabled());
        // The server refused before storing any code, so none exists for the inviter's email.
        assertNull(server.lastCode("inviter@example.com"));

        // the phone got registered by someone else between the code and the commit
        View phone = form(false);
        requestCode(phone, false, "13800000043");
        // Registers the phone on the server after its code was sent, so only the final commit can
        // meet the duplicate.
        server.createAccount("13800000043", "", "other123", "other");
        commit(phone, false, "13800000043", "phone123");
        TestSupport.waitForToast("该账号已注册");
        // A refused commit leaves the register screen open.
        assertFalse(regist.isFinishing());
    }
}

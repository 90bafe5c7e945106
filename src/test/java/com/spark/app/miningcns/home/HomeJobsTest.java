/*
 * Robolectric tests that drive the app's home screen and the screens it opens (notices, quiz
 * papers, ad slots, compute tasks) against a local StandInServer started fresh for each test. Each
 * test starts with home(), which logs a new account in through TestSupport, declines the update
 * offer and leaves the home fragment's view in the field home. The tap, at, text and row helpers
 * find and click views inside an activity, dialog or view, and idle the main looper so posted work
 * runs before the next assertion. Server state is read back through server.account and
 * server.adApplications to check what the app sent. Tests that swap RxJava schedulers, error
 * handlers or BuildConfig.API_URL restore them in finally blocks or before they end.
 */
package com.spark.app.miningcns.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.spark.app.miningcns.BuildConfig;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.TestSupport;
import com.spark.app.miningcns.adapter.QuestionPagerAdapter;
import com.spark.app.miningcns.moudle.common.browse.BrowseActivity;
import com.spark.app.miningcns.moudle.common.main.MainActivity;
import com.spark.app.miningcns.moudle.home.HomeFragment;
import com.spark.app.miningcns.moudle.home.ad.MyAdActivity;
import com.spark.app.miningcns.moudle.home.ad.PayForAdActivity;
import com.spark.app.miningcns.moudle.home.ad.SelectADActivity;
import com.spark.app.miningcns.moudle.home.brain_storming.AnswerQuestionsActivity;
import com.spark.app.miningcns.moudle.home.brain_storming.BrainStormingActivity;
import com.spark.app.miningcns.moudle.home.compute_task.ComputeTaskActivity;
import com.spark.app.miningcns.moudle.home.notice.NoticeActivity;
import com.spark.app.miningcns.moudle.verify.identity_auth.IdentityAuthActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.JsBridge;
import com.spark.app.miningcns.util.PermissionConfig;
import com.spark.app.miningcns.view.DevelopingDialog;
import com.spark.app.miningcns.view.GradeDialog;
import com.spark.app.miningcns.view.InviteCodeDialog;
import com.sun.net.httpserver.HttpServer;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.StandInServer;
import backend.Store;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.spark.app.miningcns.TestSupport.next;
import static com.spark.app.miningcns.TestSupport.texts;
import static com.spark.app.miningcns.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home jobs H1-H6 from the app's start (the page shows the native home screen), and their rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Created in setUp and stopped in tearDown, so no account, paper answer or ad application
     * carries over from one test to the next.
     */
    private StandInServer server;
    /**
     * Set only by home(); tests that skip home() build their activities directly and leave this
     * field unset.
     */
    private MainActivity main;
    /**
     * Root view of the HomeFragment found by tag in home(); most home assertions read their text
     * views from it.
     */
    private View home;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /** A new account from the start, the update offer declined; the page shows the home fragment. */
    private void home(String phone, int invited, long minedAgo) {
        // Logs in through TestSupport, so the account and its token already exist when the update
        // offer appears.
        main = TestSupport.mainScreen(server, phone);
        // The update offer is a RxDialogSureCancel; cancelling it declines the update, and the
        // home fragment is only requested afterwards.
        waitFor(() -> dialog() instanceof RxDialogSureCancel);
        dialog().cancel();
        for (int i = 0; i < invited; i++) {
            // Each friend gets the user's first nine digits followed by 9 and the index, and is
            // created with the user's account as inviter, which is what the compute-task screen
            // counts as invites.
            server.createAccount(phone.substring(0, 9) + "9" + i, "", "pass123", "friend" + i, server.account(phone));
        }
        // Moves the mining start back by minedAgo milliseconds, so the home screen sees that much
        // mining time, e.g. 2 hours for two waiting diamonds.
        server.account(phone).minedAt -= minedAgo;
        new JsBridge(main).showHomeFragment();
        // Lets the fragment transaction commit; without this idle, findFragmentByTag can return
        // null and getView would throw.
        shadowOf(Looper.getMainLooper()).idle();
        home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()).getView();
    }

    /** A user's tap: the click, then the frame it ends in (ButterKnife takes one click a frame). */
    private static void tap(View view) {
        // performClick alone is not enough, because work the click posts to the main looper runs
        // only when the looper is idled.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Object in, int list, int position) {
        // The row must already be laid out: findViewHolderForAdapterPosition returns null for a
        // position not on screen, and reading itemView then throws.
        return ((RecyclerView) at(in, list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String toast() {
        // Latest toast since the last ShadowToast.reset(); null when none was shown, which the
        // waits below rely on.
        return ShadowToast.getTextOfLatestToast();
    }

    private static Dialog dialog() {
        // Robolectric's most recently created dialog, whether or not it is still showing.
        return ShadowDialog.getLatestDialog();
    }

    private static View at(Object in, int id) {
        // Looks the id up on an Activity, then a Dialog, and treats anything else as a View; an
        // object of another type throws ClassCastException.
        return in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    private static void tap(Object in, int id) {
        tap(at(in, id));
    }

    private static String text(Object in, int id) {
        return text(at(in, id));
    }

    private static String text(View view) {
        // Casts to TextView, so the id must name a TextView or a subclass such as a Button.
        return ((TextView) view).getText().toString();
    }

    /** A server that refuses every request (counted), the app's API address pointed at it. */
    private static HttpServer refusing(AtomicInteger requests) throws Exception {
        // Port 0 lets the system pick a free port on the loopback address, read back below to
        // build the API URL.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        refusing.createContext("/", ex -> {
            requests.incrementAndGet();
            // HTTP 200 with code 500 in the body, so the app receives a readable reply and treats
            // it as a failure whose message, maintenance, it shows as a toast.
            byte[] body = "{\"code\":500,\"message\":\"maintenance\",\"data\":null}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        // From here on every app request goes to this server until API_URL is set again; the
        // counter counts each one.
        BuildConfig.API_URL = "http://127.0.0.1:" + refusing.getAddress().getPort();
        return refusing;
    }

    private static Intent started(Activity from, String component) {
        // Takes the next started intent off the queue, so a second call sees the following start;
        // a null intent would fail on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(component, intent.getComponent().getClassName());
        return intent;
    }

    // ---------------------------------------------------------------- H1, H2

    @Test
    public void homeShowsBalanceCalculationDiamondsTipsAndTiles() {
        home("13800000101", 0, 2 * 3600000L);
        // Waits for the first home load: calculation 10 and a balance of 0 for a new account.
        waitFor(() -> text(home, R.id.tv_suanli).equals("算力值 10") && text(home, R.id.tv_zuanshi).equals("CNS 0"));
        // two hours mined: two waiting diamonds of 10 x 0.01
        waitFor(() -> texts(home.findViewById(R.id.rl_part1)).contains("+0.1"));
        List<String> part1 = texts(home.findViewById(R.id.rl_part1));
        // The positions of the first and last +0.1 span exactly two entries, e.g. at indexes 3 and
        // 4 gives 4 - 3 + 1 = 2, matching two waiting diamonds of 0.1 each.
        assertEquals(part1.toString(), 2, part1.lastIndexOf("+0.1") - part1.indexOf("+0.1") + 1);
        // The growing text appears only when no diamond is waiting, as in the next test where no
        // mining time has passed.
        assertFalse(part1.contains("正在成长中"));

        tap(home, R.id.btn_suanlimiji);
        // Peek does not take the intent off the queue, so started() below can still read and check
        // it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent tips = started(main, BrowseActivity.class.getName());
        assertEquals("算力秘籍", tips.getStringExtra("title"));
        assertTrue(tips.getStringExtra("data").startsWith("<p>算力 = "));
        assertEquals(1, tips.getIntExtra("code", 0));

        tap(row(home, R.id.rv_shop, 0));
        assertTrue(dialog() instanceof DevelopingDialog);
        tap(row(home, R.id.rv_shop, 1));
        // The tile's intent is checked through resolveActivity, so an intent without a set
        // component still has to resolve to SelectADActivity.
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectADActivity.class.getName(), main.getPackageManager().resolveActivity(ad, 0).activityInfo.name);
    }

    @Test
    public void noticesOpenInBrowseAndAFailedLoadToastsAndHidesLoading() throws Exception {
        // Zero mining time: the first block shows the growing text instead of any diamond.
        home("13800000102", 0, 0);
        waitFor(() -> texts(home.findViewById(R.id.rl_part1)).contains("正在成长中"));
        tap(home, R.id.btn_notice);
        NoticeActivity notices = next(main, NoticeActivity.class);
        waitFor(() -> texts(notices.findViewById(R.id.rv_notice)).contains("欢迎"));
        tap(row(notices, R.id.rv_notice, 0));
        Intent notice = started(notices, BrowseActivity.class.getName());
        assertEquals("欢迎", notice.getStringExtra("title"));
        assertTrue(notice.getStringExtra("data").contains("欢迎使用"));

        // a server refusing every request: the refusal is toasted and the loading dialog goes
        HttpServer refusing = refusing(new AtomicInteger());
        ShadowToast.reset();
        // Dialogs shown so far; the failed load below must add exactly one more, the loading
        // dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(home, R.id.btn_notice);
        next(main, NoticeActivity.class);
        waitFor(() -> toast() != null);
        // Stopped with no delay once the toast is seen; the assertions below read only state the
        // app already holds.
        refusing.stop(0);
        assertEquals("maintenance", toast());
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(dialogs + 1, shown.size());
        // The one new dialog is the loading dialog, and it has to be hidden even though the
        // request failed.
        assertFalse(shown.get(dialogs).isShowing());
    }

    // ---------------------------------------------------------------- H3, H4

    private BrainStormingActivity papers(String phone) {
        home(phone, 0, 0);
        tap(home, R.id.btn_tounaofengbao);
        BrainStormingActivity papers = next(main, BrainStormingActivity.class);
        // The server offers exactly two papers, and their rows must be laid out before row() can
        // reach them.
        waitFor(() -> ((RecyclerView) papers.findViewById(R.id.rv_question)).getChildCount() == 2);
        return papers;
    }

    /** Opens a row's paper and picks the answers page by page ('-' leaves a question open). */
    private AnswerQuestionsActivity answer(BrainStormingActivity papers, int paper, String answers) {
        tap(row(papers, R.id.rv_question, paper).findViewById(R.id.btn_answer));
        AnswerQuestionsActivity quiz = next(papers, AnswerQuestionsActivity.class);
        ViewPager pager = quiz.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        for (int i = 0; i < answers.length(); i++) {
            // Progress reads current over total, e.g. 1/4 for the first of four answers.
            assertEquals((i + 1) + "/" + answers.length(), text(quiz, R.id.tv_progress));
            // A letter maps to 0 to 3 for A to D; '-' gives -1, so the loop below picks nothing
            // and the question stays open.
            int choice = "ABCD".indexOf(answers.charAt(i));
            String question = ((QuestionPagerAdapter) pager.getAdapter()).getQuestions().get(i).getContent();
            // The pager keeps neighbouring pages as children too, so the page is matched by its
            // title against the adapter's question at this index.
            for (int c = 0; c < pager.getChildCount() && choice >= 0; c++) {
                if (text(pager.getChildAt(c), R.id.tv_title).equals(question)) {
                    tap(pager.getChildAt(c).findViewById(new int[]{R.id.rb_a, R.id.rb_b, R.id.rb_c, R.id.rb_d}[choice]));
                }
            }
            // Moves on after every question, including one left open.
            tap(quiz, R.id.btn_next);
        }
        return quiz;
    }

    @Test
    public void answeringAPaperGradesItPaysTheRewardAndUpdatesHome() {
        BrainStormingActivity papers = papers("13800000201");
        // Row 0's paper has 4 questions, a 5-minute limit, full score 100 and a reward of 10.0
        // CNS.
        assertEquals(Arrays.asList("常识测试", "5 mins", "4题", "满分100", "10.0 CNS", "开始答题"),
                texts(row(papers, R.id.rv_question, 0)));
        // no sponsor showing: the banner has the default image
        waitFor(() -> {
            ImageView banner = TestSupport.find(papers.findViewById(R.id.banner), ImageView.class);
            return banner != null && banner.getDrawable() != null
                    && shadowOf(banner.getDrawable()).getCreatedFromResId() == R.mipmap.image_ad_default1;
        });

        TestScheduler clock = new TestScheduler();
        // The quiz's countdown then runs on this TestScheduler and moves only through
        // advanceTimeBy; the finally block puts the default scheduler back.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            AnswerQuestionsActivity quiz = answer(papers, 0, "BCAA");
            // Commit asks for confirmation first; the grade dialog appears only after its OK is
            // tapped.
            tap(quiz, R.id.btn_commit);
            tap(dialog(), R.id.btn_ok);
            waitFor(() -> dialog() instanceof GradeDialog);
            Dialog grade = dialog();
            // BCAA gets three of four right: 3 x 25 = 75, and the reward is 10.0 x 75 / 100 = 7.5.
            assertEquals("75", text(grade, R.id.tv_garde));
            assertEquals("7.5", text(grade, R.id.tv_reward));
            // compareTo ignores scale, so a server balance of 7.5 or 7.50 both pass, where
            // BigDecimal.equals would fail on 7.5.
            assertEquals(0, new BigDecimal("7.50").compareTo(server.account("13800000201").balance));
            // the time limit running out under the grade submits nothing again
            ShadowToast.reset();
            clock.advanceTimeBy(5, TimeUnit.MINUTES);
            // Waits up to 1.5 seconds for a toast; none appearing means the expired timer
            // submitted nothing.
            long end = System.currentTimeMillis() + 1500;
            waitFor(() -> toast() != null || System.currentTimeMillis() > end);
            assertNull(toast());
            tap(grade, R.id.btn_ok);
            assertTrue(quiz.isFinishing());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        // Back on home, the balance has to show the paid reward.
        waitFor(() -> text(home, R.id.tv_zuanshi).equals("CNS 7.5"));
    }

    @Test
    public void unansweredCountsAsWrongAndADonePaperCannotBeTakenAgain() {
        BrainStormingActivity papers = papers("13800000202");
        // 2 questions of 100: the first right, the second left open -> 50, half the reward of 6
        AnswerQuestionsActivity quiz = answer(papers, 1, "B-");
        // Back asks for the same confirmation as commit, and confirming it submits the paper with
        // the open question.
        quiz.onBackPressed();
        waitFor(() -> true);
        tap(dialog(), R.id.btn_ok);
        waitFor(() -> dialog() instanceof GradeDialog);
        assertEquals("50", text(dialog(), R.id.tv_garde));
        // Reward 6 x 50 / 100 = 3; compared as above so that scale does not matter.
        assertEquals(0, new BigDecimal("3.00").compareTo(server.account("13800000202").balance));

        // the list on screen predates the answer: opening the paper again is refused
        ShadowToast.reset();
        tap(row(papers, R.id.rv_question, 1).findViewById(R.id.btn_answer));
        // The stale list still lets the quiz open; the server's refusal then toasts and finishes
        // it.
        AnswerQuestionsActivity again = next(papers, AnswerQuestionsActivity.class);
        waitFor(() -> toast() != null);
        assertEquals("该试卷已完成", toast());
        assertTrue(again.isFinishing());
        // Reloads the list so the row shows the done state and a disabled button.
        papers.onRefresh();
        waitFor(() -> texts(row(papers, R.id.rv_question, 1)).contains("已完成"));
        assertFalse(row(papers, R.id.rv_question, 1).findViewById(R.id.btn_answer).isEnabled());
        // the done row's holder reused for a paper not yet started can be tapped again
        RecyclerView list = papers.findViewById(R.id.rv_question);
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(1);
        // Binds position 0, a paper not yet taken, into the holder that showed the done row;
        // binding has to set the text and enabled state back.
        list.getAdapter().onBindViewHolder(reused, 0);
        assertEquals("开始答题", text(reused.itemView, R.id.btn_answer));
        assertTrue(reused.itemView.findViewById(R.id.btn_answer).isEnabled());
    }

    // ---------------------------------------------------------------- H5

    /** The home tile "广告竞拍" to the slot screen, both price groups shown. */
    private SelectADActivity slots(String phone) {
        home(phone, 0, 0);
        // Granted up front so permission prompts do not stop the image pickers used below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConfig.PERMISSIONS);
        tap(row(home, R.id.rv_shop, 1));
        // The home tile's intent gets SelectADActivity set as its class and is built by hand,
        // since Robolectric does not start the next activity itself.
        Intent intent = shadowOf(main).getNextStartedActivity().setClassName(main, SelectADActivity.class.getName());
        SelectADActivity select = Robolectric.buildActivity(SelectADActivity.class, intent).setup().get();
        // Both 15-day options being visible means both price groups, brain-storming and
        // question-bank, have loaded.
        waitFor(() -> select.findViewById(R.id.pov_bs_15).getVisibility() == View.VISIBLE
                && select.findViewById(R.id.pov_tk_15).getVisibility() == View.VISIBLE);
        return select;
    }

    /** Answers the gallery the screen opened with an image of this size; true if it went to upload. */
    private boolean pick(Activity activity, int width, int height) throws Exception {
        int dialogs = ShadowDialog.getShownDialogs().size();
        answerPicker(activity, width, height);
        shadowOf(Looper.getMainLooper()).idle();
        // An accepted image shows a loading dialog while it uploads; no new dialog means the image
        // was refused before any upload.
        if (ShadowDialog.getShownDialogs().size() == dialogs) {
            return false;
        }
        Dialog loading = dialog();
        // Returns only after the upload's loading dialog is gone, so the next step sees its
        // result.
        waitFor(() -> !loading.isShowing());
        return true;
    }

    private void answerPicker(Activity activity, int width, int height) throws Exception {
        // A blank PNG of the requested size in the screen's cache directory; only its dimensions
        // matter to the size checks.
        File file = new File(activity.getCacheDir(), "ad" + width + "x" + height + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent[] picker = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            // Other start-for-result intents are taken off the queue and skipped; the wait ends at
            // the first ACTION_PICK.
            if (started != null && Intent.ACTION_PICK.equals(started.intent.getAction())) picker[0] = started.intent;
            return picker[0] != null;
        });
        // Delivers RESULT_OK with the file's Uri, as a gallery would, to the screen that asked.
        shadowOf(activity).receiveResult(picker[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void buyingABrainStormingSlotUploadsTheImagesAndListsTheAd() throws Exception {
        SelectADActivity select = slots("13800000301");
        tap(select, R.id.btn_buy_bsad);
        // No time chosen yet, so buying only toasts.
        assertEquals("请选择广告时间", toast());
        tap(select, R.id.pov_bs_7);
        tap(select, R.id.pov_bs_3);
        // Choosing 3 days clears 7 days: one time per group can be selected.
        assertFalse(select.findViewById(R.id.pov_bs_7).isSelected());
        tap(select, R.id.btn_buy_bsad);
        PayForAdActivity pay = next(select, PayForAdActivity.class);
        assertEquals("头脑风暴广告位", text(pay, R.id.tv_title));
        assertEquals("3天 CNS270.0", text(pay, R.id.tv_price_and_time));
        // The bank details come from the server, so this waits for that load.
        waitFor(() -> text(pay, R.id.tv_bank).equals("Stand-in Bank, Branch Three"));

        tap(pay, R.id.iv_ad);
        // 750x300 passes the brain-storming slot's size check and uploads.
        assertTrue(pick(pay, 750, 300));
        tap(pay, R.id.iv_pay_evidence);
        waitFor(() -> dialog() instanceof RxDialogChooseImage);
        for (View item : dialog().getWindow().getDecorView().getTouchables()) {
            // The chooser's gallery entry is found by its text among the dialog's touchable views.
            if (item instanceof TextView && "从相册选择".equals(text(item))) tap(item);
        }
        // 40x60 is accepted here: the payment proof has no size rule.
        assertTrue(pick(pay, 40, 60));
        ((EditText) pay.findViewById(R.id.et_pathUrl)).setText("http://127.0.0.1/shop");
        tap(pay, R.id.btn_pay);
        waitFor(pay::isFinishing);
        assertEquals("申请已提交，等待审核", toast());

        Store.AdApplication ad = server.adApplications().get(0);
        // The purchase records the strategy of the 3-day brain-storming price, 2, and the account
        // name from the server's bank data.
        assertEquals(2, ad.strategyId);
        assertEquals("Ad Receiver Three", ad.name);
        assertEquals("http://127.0.0.1/shop", ad.pathUrl);
        // Both uploaded files must exist on the server under the URLs the app sent.
        assertNotNull(server.file(ad.url));
        assertNotNull(server.file(ad.payUrl));
        MyAdActivity mine = next(pay, MyAdActivity.class);
        waitFor(() -> ((RecyclerView) mine.findViewById(R.id.rv_my_ad)).getChildCount() > 0);
        // The new ad is listed under review with its days and price.
        assertEquals(Arrays.asList("头脑风暴广告位", "审核中", "3天/¥270.0"), texts(row(mine, R.id.rv_my_ad, 0)));
    }

    @Test
    public void adImagesOfTheWrongSizeAreRefused() throws Exception {
        SelectADActivity select = slots("13800000302");
        tap(select, R.id.pov_tk_1);
        tap(select, R.id.btn_buy_tkad);
        PayForAdActivity pay = next(select, PayForAdActivity.class);
        assertEquals("题库广告位", text(pay, R.id.tv_title));
        // the question-bank slot takes 750x90 only
        tap(pay, R.id.iv_ad);
        // 750x300 fails the 750x90 rule: refused with a toast and no upload.
        assertFalse(pick(pay, 750, 300));
        assertEquals("照片尺寸不符合要求", toast());
        tap(pay, R.id.btn_pay);
        // Pay checks the ad image before the payment proof, so the refused image leaves the first
        // message.
        assertEquals("请上传广告图片", toast());
        tap(pay, R.id.iv_ad);
        assertTrue(pick(pay, 750, 90));
        tap(pay, R.id.btn_pay);
        assertEquals("请上传支付凭证", toast());

        // the brain-storming slot: 750 wide, higher than 280
        PayForAdActivity bs = Robolectric.buildActivity(PayForAdActivity.class, new Intent().putExtra("adType", 3)
                .putExtra("price", 100.0).putExtra("time", 1).putExtra("priceID", 1L)).setup().get();
        tap(bs, R.id.iv_ad);
        // 750x280 is refused because the height must be above 280; no application reached the
        // server in this test.
        assertFalse(pick(bs, 750, 280));
        assertTrue(server.adApplications().isEmpty());

        // closed while an image uploads: the reply reaches no destroyed screen
        List<Throwable> errors = new ArrayList<>();
        // RxJava reports errors that no subscriber can take to this handler; collecting them shows
        // whether the upload's reply reached the destroyed screen.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ActivityController<PayForAdActivity> closing = Robolectric.buildActivity(PayForAdActivity.class, bs.getIntent()).setup();
            tap(closing.get(), R.id.iv_ad);
            answerPicker(closing.get(), 750, 300);
            // Destroyed right after the image is picked, while its upload is under way.
            closing.pause().stop().destroy();
            long end = System.currentTimeMillis() + 1500;
            // Gives the upload 1.5 seconds to come back before checking the errors.
            waitFor(() -> System.currentTimeMillis() > end);
            assertEquals("[]", errors.toString());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void myAdsPageToTheLastPage() throws Exception {
        // Logs in only, so the token used below is in the preferences and no home fragment is
        // involved.
        TestSupport.mainScreen(server, "13800000303");
        // 2 older question-bank ads, then 10 brain-storming ones; the list is newest first
        for (int i = 0; i < 12; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/app/advertise/apply/buy").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("x-auth-token", AppUtils.getPreferences().getString("token", ""));
            // The first two purchases use strategy 5, question-bank, and the other ten strategy 1,
            // brain-storming.
            c.getOutputStream().write(("organization=o&name=n&account=a&url=u&payUrl=p&strategyId=" + (i < 2 ? 5 : 1)).getBytes());
            assertEquals(200, c.getResponseCode());
        }
        Store.AdApplication newest = server.adApplications().get(11);
        // Marks the newest application as refused with a reason; newest first puts it at row 0.
        newest.review = 2;
        newest.reason = "图片不清晰";
        MyAdActivity mine = Robolectric.buildActivity(MyAdActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_my_ad);
        // The count is one more than the ads loaded, as the later 13 for all 12 ads shows, so the
        // first page holds 10.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(texts(row(mine, R.id.rv_my_ad, 0)).containsAll(Arrays.asList("审核失败", "图片不清晰")));
        // the refused row's holder reused for an ad under review shows no reason
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        // Binds an ad under review into the holder of the refused row; the reason view must be
        // hidden again.
        list.getAdapter().onBindViewHolder(reused, 1);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.tv_des).getVisibility());

        // the second page is refused at first; once the server answers, the retry still gets it
        AtomicInteger refused = new AtomicInteger();
        HttpServer refusing = refusing(refused);
        list.scrollToPosition(10);
        // Two or more requests reaching the refusing server mean the second page was refused and
        // asked for again.
        waitFor(() -> refused.get() >= 2);
        // Points the app back at the real server before the retries stop.
        BuildConfig.API_URL = server.url();
        refusing.stop(0);
        // All 12 ads are now loaded, plus the extra row.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        waitFor(() -> texts(list).contains("没有更多数据了") && list.findViewHolderForAdapterPosition(11) != null);
        // Row 11, the oldest by the newest-first order, is one of the two question-bank ads.
        assertEquals("题库广告位", texts(row(mine, R.id.rv_my_ad, 11)).get(0));
    }

    // ---------------------------------------------------------------- H6

    /** From the home button "获取算力", with friends registered by the user's invite code. */
    private ActivityController<ComputeTaskActivity> tasks(String phone, int invited) {
        home(phone, invited, 0);
        tap(home, R.id.btn_huoqusuanli);
        ActivityController<ComputeTaskActivity> tasks = Robolectric.buildActivity(ComputeTaskActivity.class,
                started(main, ComputeTaskActivity.class.getName())).setup();
        // The invite count must match the friends made in home(), and a disabled 3000 button shows
        // that the phase states have loaded.
        waitFor(() -> text(tasks.get(), R.id.tv_invite_num).equals("" + invited) && !at(tasks.get(), R.id.btn_invite_3000).isEnabled());
        return tasks;
    }

    private static boolean[] phasesEnabled(Activity tasks) {
        // The phase buttons in the order of the asserted arrays: 5, 15, 50, 100, 1200, 3000
        // invites.
        int[] ids = {R.id.btn_invite_5, R.id.btn_invite_15, R.id.btn_invite_50, R.id.btn_invite_100, R.id.btn_invite_1200, R.id.btn_invite_3000};
        boolean[] out = new boolean[ids.length];
        for (int i = 0; i < ids.length; i++) out[i] = tasks.findViewById(ids[i]).isEnabled();
        return out;
    }

    @Test
    public void joiningAReachedPhaseShowsTheInviteCodeAndRaisesTheCalculation() {
        ActivityController<ComputeTaskActivity> controller = tasks("13800000401", 5);
        ComputeTaskActivity tasks = controller.get();
        // With 5 friends invited, home shows calculation 20 before any phase is joined.
        waitFor(() -> text(home, R.id.tv_suanli).equals("算力值 20"));
        // Five invites reach only the first phase, so only its button is enabled.
        assertArrayEquals(new boolean[]{true, false, false, false, false, false}, phasesEnabled(tasks));

        tap(tasks, R.id.btn_invite_5);
        waitFor(() -> dialog() instanceof InviteCodeDialog);
        Dialog dialog = dialog();
        assertEquals(server.account("13800000401").inviteCode, text(dialog, R.id.tv_invite_code));
        // Joining is recorded on the server as PHASE1 when the code dialog appears.
        assertTrue(server.account("13800000401").appliedPhases.contains("PHASE1"));
        tap(dialog, R.id.ivbtn_close);
        waitFor(() -> !tasks.findViewById(R.id.btn_invite_5).isEnabled());

        // coming back to the screen does not claim the joined phase again (no refusal toast)
        ShadowToast.reset();
        // A plain pause and resume must not claim the joined phase again, which would toast a
        // refusal.
        controller.pause().resume();
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> toast() != null || System.currentTimeMillis() > end);
        assertNull(toast());
        // after the invite row, the joined phase is claimed on the next return only, and refused once
        tap(tasks, R.id.rl_invite);
        tap(dialog(), R.id.ivbtn_close);
        // After the invite row, the next resume claims the joined phase again and is refused with
        // a toast.
        controller.pause().resume();
        waitFor(() -> "已参与该阶段".equals(toast()));
        ShadowToast.reset();
        // A further resume claims nothing: the claim follows only the first return after the
        // invite row.
        controller.pause().resume();
        long later = System.currentTimeMillis() + 1500;
        waitFor(() -> toast() != null || System.currentTimeMillis() > later);
        assertNull(toast());
        assertFalse(tasks.isFinishing());
        // the real-name row opens verification for a result
        tap(tasks, R.id.rl_true_name);
        ShadowActivity.IntentForResult auth = shadowOf(tasks).getNextStartedActivityForResult();
        assertEquals(IdentityAuthActivity.class.getName(), auth.intent.getComponent().getClassName());
        // A RESULT_OK from verification disables the real-name row.
        shadowOf(tasks).receiveResult(auth.intent, Activity.RESULT_OK, null);
        assertFalse(tasks.findViewById(R.id.rl_true_name).isEnabled());

        // back home: the calculation includes the phase's 5
        controller.pause().stop().destroy();
        // Once the tasks screen is destroyed, home shows 20 plus the joined phase's 5.
        waitFor(() -> text(home, R.id.tv_suanli).equals("算力值 25"));
    }

    @Test
    public void aPhaseNotYetReachedCannotBeJoined() {
        ActivityController<ComputeTaskActivity> controller = tasks("13800000402", 4);
        // Four invites are below the first phase's 5, so new boolean[6], all false, is expected.
        assertArrayEquals(new boolean[6], phasesEnabled(controller.get()));
        // the invite row marks phase 1 to be claimed when the user comes back from inviting
        tap(controller.get(), R.id.rl_invite);
        tap(dialog(), R.id.ivbtn_close);
        ShadowToast.reset();
        controller.pause().resume();
        waitFor(() -> toast() != null);
        // The claim after returning from the invite row is refused with the required count, 5, and
        // the server records no phase.
        assertEquals("邀请人数不足，需要 5 人", toast());
        assertTrue(server.account("13800000402").appliedPhases.isEmpty());
    }
}

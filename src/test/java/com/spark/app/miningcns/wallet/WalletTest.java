/*
 * Walks the CNS passport screens under Robolectric, each test against a fresh local server. The
 * passport is reached from the main screen by showing the personal centre and tapping its menu
 * row, and the receive and transfer screens open from its buttons. Balances and bills are set on
 * the server before the passport loads them, then checked both on screen and in the server's
 * records. The helpers idle the main looper after each tap so posted UI work completes, while
 * waitFor covers the network replies. The transfer helper takes the latest dialog as the keypad
 * and expects a password of digits only.
 */
package com.spark.app.miningcns.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.TestSupport;
import com.spark.app.miningcns.adapter.CnsPassportAdapter;
import com.spark.app.miningcns.moudle.common.main.MainActivity;
import com.spark.app.miningcns.moudle.i.transfer.TransferReceiveActivity;
import com.spark.app.miningcns.moudle.i.transfer.TransferTypeActivity;
import com.spark.app.miningcns.moudle.wallet.cns_passport.CnsPassportActivity;
import com.spark.app.miningcns.util.JsBridge;
import com.spark.app.miningcns.util.QrCodeEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import backend.StandInServer;

import static com.spark.app.miningcns.TestSupport.waitFor;
import static com.spark.app.miningcns.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JOBS W1-W3: the CNS passport opened from the personal centre's menu, receiving, and transfer with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private static final String ME = "13800000081";
    /**
     * Indexed by digit value, so KEYS[3] is the keypad's 3 button.
     */
    private static final int[] KEYS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /** From the main screen: the personal centre shown as the page asks, its passport row tapped. */
    private static ActivityController<CnsPassportActivity> openPassport(MainActivity main) {
        // A new bridge bound to main shows the personal centre as the page would, without any web
        // view.
        new JsBridge(main).showIFragment();
        // Runs the posted fragment switch so the menu list exists below.
        idle();
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        String name = main.getString(R.string.cns_passport);
        // Scans only the menu rows already laid out, and clicks every row whose texts include the
        // passport name.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (TestSupport.texts(menu.getChildAt(i)).contains(name)) {
                menu.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checks which activity the package manager resolves the intent to, then builds the
        // passport from that same intent.
        assertEquals(CnsPassportActivity.class.getName(),
                main.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<CnsPassportActivity> passport = Robolectric.buildActivity(CnsPassportActivity.class, intent).setup();
        // The balance text fills in once the server replies, which marks the screen as loaded.
        waitFor(() -> text(passport.get(), R.id.tv_cns).length() > 0);
        return passport;
    }

    private static CnsPassportAdapter rows(CnsPassportActivity passport) {
        return (CnsPassportAdapter) ((RecyclerView) passport.findViewById(R.id.rv_detail)).getAdapter();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The shown amount of the first bill row, with its colour. */
    private static String firstRow(CnsPassportActivity passport) {
        RecyclerView list = passport.findViewById(R.id.rv_detail);
        TextView amount = list.getChildAt(0).findViewById(R.id.tv_trade_num);
        // The mask drops the alpha byte so the colour prints as six hex digits: 0xFFA3CC52 prints
        // as #A3CC52.
        return amount.getText() + String.format(" #%06X", amount.getCurrentTextColor() & 0xFFFFFF);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI work completes before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Address and amount typed, "transfer" tapped, the pay password keyed in on the keypad dialog. */
    private static void transfer(TransferTypeActivity screen, String address, String amount, String payPassword) {
        ((EditText) screen.findViewById(R.id.et_address)).setText(address);
        ((EditText) screen.findViewById(R.id.et_amount)).setText(amount);
        screen.findViewById(R.id.btn_commit).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (char digit : payPassword.toCharArray()) {
            // Subtracting '0' turns a digit character into its index: '7' gives 7, the 7 button.
            dialog.findViewById(KEYS[digit - '0']).performClick();
            idle();
        }
    }

    @Test
    public void passportShowsTheBalanceAndBillsPageByPageToTheLast() {
        MainActivity main = TestSupport.mainScreen(server, ME);
        // Twelve deposits of 1.5 give a balance of 18 and twelve bill rows.
        for (int i = 0; i < 12; i++) {
            server.deposit(ME, new BigDecimal("1.5"));
        }
        CnsPassportActivity passport = openPassport(main).get();
        assertEquals("18", text(passport, R.id.tv_cns));
        // a first page of 10, then the list's end asks for the last page of 2, and no more
        RecyclerView list = passport.findViewById(R.id.rv_detail);
        waitFor(() -> rows(passport).getData().size() >= 10);
        // Scrolling to the last item makes the list ask for the next page.
        list.scrollToPosition(rows(passport).getItemCount() - 1);
        waitFor(() -> rows(passport).getData().size() == 12);
        list.scrollToPosition(rows(passport).getItemCount() - 1);
        idle();
        // Twelve bills plus one footer row make 13 items, and the footer carries the no-more-data
        // text.
        assertEquals(13, rows(passport).getItemCount());
        assertTrue(TestSupport.texts(list).contains("没有更多数据了"));
        // Back at the top, child 0 is the first bill row: a deposit shown with a plus sign and its
        // colour.
        list.scrollToPosition(0);
        idle();
        assertEquals("+1.5 #A3CC52", firstRow(passport));
    }

    @Test
    public void receiveShowsTheWalletAddressAndItsQrCode() throws Exception {
        MainActivity main = TestSupport.mainScreen(server, ME);
        CnsPassportActivity passport = openPassport(main).get();
        passport.findViewById(R.id.btn_in).performClick();
        TransferReceiveActivity receive = TestSupport.next(passport, TransferReceiveActivity.class);
        String address = server.account(ME).walletAddress;
        assertEquals(address, text(receive, R.id.tv_address));
        // Reads the QR image back as ARGB pixels and decodes it with ZXing, so the check is on the
        // encoded text, not on the picture.
        Bitmap qr = ((BitmapDrawable) ((ImageView) receive.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(address, new QRCodeReader().decode(image).getText());
        // a size read before layout (zero) gives no code rather than an exception
        assertNull(QrCodeEncoder.createQrBitmap(address, 0, 0));
    }

    @Test
    public void transferWithThePayPasswordShowsOnBothSides() {
        MainActivity main = TestSupport.mainScreen(server, ME);
        // The pay password is set on the server's record, which is what the keypad entry is
        // checked against.
        server.account(ME).payPassword = "135790";
        server.deposit(ME, new BigDecimal("100"));
        server.createAccount("13800000082", "", "pass123", "other");
        ActivityController<CnsPassportActivity> controller = openPassport(main);
        controller.get().findViewById(R.id.btn_out).performClick();
        TransferTypeActivity screen = TestSupport.next(controller.get(), TransferTypeActivity.class);
        transfer(screen, server.account("13800000082").walletAddress, "30", "135790");
        waitForToast("转账成功");
        assertTrue(screen.isFinishing());
        // Pausing and resuming the passport makes it load again, picking up the new balance and
        // bill.
        controller.pause().resume();
        // 100 minus 30 leaves 70, and the list holds two bills: the deposit and the transfer.
        waitFor(() -> text(controller.get(), R.id.tv_cns).equals("70") && rows(controller.get()).getData().size() == 2);
        // The outgoing transfer is the first row, shown as a negative amount in its own colour.
        assertEquals("-30 #FD4344", firstRow(controller.get()));
        // The receiver has one bill, of type 1, for 30.00.
        assertEquals(1, server.bills("13800000082").get(0).type);
        assertEquals(new BigDecimal("30.00"), server.bills("13800000082").get(0).amount);
    }

    @Test
    public void transferIsRefusedForAWrongPayPasswordTooMuchOrAnUnknownAddress() {
        MainActivity main = TestSupport.mainScreen(server, ME);
        server.account(ME).payPassword = "135790";
        server.deposit(ME, new BigDecimal("100"));
        server.createAccount("13800000082", "", "pass123", "other");
        String other = server.account("13800000082").walletAddress;
        CnsPassportActivity passport = openPassport(main).get();
        passport.findViewById(R.id.btn_out).performClick();
        TransferTypeActivity screen = TestSupport.next(passport, TransferTypeActivity.class);
        // One digit off the pay password set above.
        transfer(screen, other, "30", "135791");
        waitForToast("转账失败 支付密码错误");
        // One hundredth over the balance of 100.
        transfer(screen, other, "100.01", "135790");
        waitForToast("转账失败 余额不足");
        transfer(screen, "CNS0000", "30", "135790");
        waitForToast("转账失败 钱包地址不存在");
        assertFalse(screen.isFinishing());
        // setScale(2) is needed because BigDecimal equals also compares scale, so 100 and 100.00
        // would differ.
        assertEquals(new BigDecimal("100.00"), server.account(ME).balance.setScale(2));
        // Only the initial deposit's bill exists, and the receiver has none.
        assertEquals(1, server.bills(ME).size());
        assertTrue(server.bills("13800000082").isEmpty());
    }
}

package com.spark.app.miningcns.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.TestSupport;
import com.spark.app.miningcns.bean.RongUser;
import com.spark.app.miningcns.bean.rong_plugin.CnsRedPacketPlugin;
import com.spark.app.miningcns.bean.rong_plugin.RedPacketMessage;
import com.spark.app.miningcns.moudle.address_list.AddressListActivity;
import com.spark.app.miningcns.moudle.address_list.addFriends.AddFriendActivity;
import com.spark.app.miningcns.moudle.address_list.conversation.ConversationActivity;
import com.spark.app.miningcns.moudle.address_list.my_friends.MyFriendsActivity;
import com.spark.app.miningcns.moudle.address_list.new_friends.NewFriendListActivity;
import com.spark.app.miningcns.moudle.address_list.red_packet.RedPacketActivity;
import com.spark.app.miningcns.moudle.common.login.LoginActivity;
import com.spark.app.miningcns.moudle.common.main.MainActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.JsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import backend.StandInServer;
import backend.Store;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.mention.SideBar;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import static com.spark.app.miningcns.TestSupport.next;
import static com.spark.app.miningcns.TestSupport.texts;
import static com.spark.app.miningcns.TestSupport.waitFor;
import static com.spark.app.miningcns.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts and IM (C1-C6): from the main screen's page bridge to the conversation list, friends and chats. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * Used as phone numbers; when A is set up through mainScreen its nickname becomes user0001.
     */
    private static final String A = "13900000001", B = "13900000002";
    private StandInServer server;

    @Before
    public void setUp() {
        // Storage is granted on the application, before any activity asks for it.
        server = TestSupport.startServer();
        // the main screen asks for storage at start; granted, no permission screen comes between the taps
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void conversationListOpensChatsAndFriendScreens() {
        MainActivity main = TestSupport.mainScreen(server, A);
        Store.Account b = server.createAccount(B, "", "pass123", "Bob");
        // Delivered before the list opens, so the list shows Bob's row with one unread message.
        deliver(b.uid(), TextMessage.obtain("hello"));
        AddressListActivity list = addressList(main);
        // A row reads the nickname, the unread count in brackets, a line break, then the last
        // message.
        waitFor(() -> texts(list.findViewById(R.id.fl_content)).contains("Bob (1)\nhello"));

        menu(list, R.id.action_friends);
        // next consumes each started intent, so the list can be used again for the second menu
        // item.
        next(list, MyFriendsActivity.class);
        menu(list, R.id.action_add_friend);
        next(list, AddFriendActivity.class);

        row(list.findViewById(R.id.fl_content), "Bob (1)\nhello").performClick();
        // Chat screens are started through an implicit intent, so follow resolves it rather than
        // next.
        ConversationActivity chat = follow(list, ConversationActivity.class);
        assertEquals("Bob", String.valueOf(((Toolbar) chat.findViewById(R.id.toolbar)).getTitle()));
        waitFor(() -> texts(chat.findViewById(R.id.fl_content)).contains("Bob: hello"));
        // Opening the chat and showing the message leaves no unread private messages.
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE));
    }

    @Test
    public void addFriendFindsByAccountAndSendsRequest() {
        MainActivity main = TestSupport.mainScreen(server, A);
        Store.Account b = server.createAccount(B, "", "pass123", "Bob");
        AddFriendActivity add = addFriend(main);
        // Searching by B's phone finds B.
        RecyclerView users = search(add, B);
        waitFor(() -> texts(users).equals(Arrays.asList("Bob", "添加好友")));
        users.getChildAt(0).findViewById(R.id.btn_add).performClick();
        waitForToast("已发送好友请求");
        Store.FriendRequest request = server.friendRequests().get(0);
        // The request is stored by the accounts' numeric ids, from A to B.
        assertEquals(Arrays.asList(server.account(A).id, b.id), Arrays.asList(request.senderId, request.receiverId));
    }

    @Test
    public void myFriendsSortedByLetterJumpAndOpenChat() {
        MainActivity main = TestSupport.mainScreen(server, A);
        String[] names = {"张三", "bob", "Alice", "李四", "", "Zed", "王五", "carol", "陈六"};
        for (int i = 0; i < names.length; i++) {
            // Phones run from 13900000100 to 13900000108; each nickname is then set by hand, the
            // empty one included.
            Store.Account friend = server.createAccount("1390000010" + i, "", "pass123", "x");
            friend.nickname = names[i];
            befriendBoth(server.account(A), friend);
        }
        MyFriendsActivity friends = myFriends(main);
        RecyclerView rv = friends.findViewById(R.id.rv_my_friends);
        // Waits until every friend has loaded before reading the order.
        waitFor(() -> rv.getAdapter().getItemCount() == names.length);
        // pinyin of Chinese names, Latin names upper-cased, an empty name ("#") last
        assertEquals(Arrays.asList("Alice", "bob", "carol", "陈六", "李四", "王五", "Zed", "张三", ""), nameOrder(rv));

        LinearLayoutManager layout = (LinearLayoutManager) rv.getLayoutManager();
        // Touching "#" scrolls to the empty name in the last row and shows the letter in the group
        // dialog.
        touchLetter(friends.findViewById(R.id.sidrbar), "#");
        assertEquals(names.length - 1, layout.findLastCompletelyVisibleItemPosition());
        assertEquals("#", ((TextView) friends.findViewById(R.id.tv_group_dialog)).getText().toString());
        touchLetter(friends.findViewById(R.id.sidrbar), "A");
        // Touching "A" brings Alice's row at position 0 back to the top.
        assertEquals(0, layout.findFirstVisibleItemPosition());

        // Row 1 is bob in the sorted list.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        ConversationActivity chat = follow(friends, ConversationActivity.class);
        assertEquals("bob", String.valueOf(((Toolbar) chat.findViewById(R.id.toolbar)).getTitle()));
        // The chat's plugin area must contain the red-packet button.
        assertNotNull(redPacketButton(chat));
    }

    @Test
    public void newFriendAcceptedAppearsInBothLists() throws IOException {
        MainActivity main = TestSupport.mainScreen(server, A);
        server.createAccount(B, "", "pass123", "Bob");
        // B sends the friend request over HTTP with its own token, naming A by uid.
        post(B, "/app/add-friend", "friendId=" + server.account(A).uid());
        RecyclerView rv = newFriends(main).findViewById(R.id.rv_friend_request);
        // The request row shows B's name and the accept button.
        waitFor(() -> texts(rv).equals(Arrays.asList("Bob", "接  受")));
        rv.getChildAt(0).findViewById(R.id.ship_state).performClick();
        waitFor(() -> texts(rv).equals(Arrays.asList("Bob", "已接受")));
        // Once accepted the button shows its new label and is disabled.
        assertFalse(rv.getChildAt(0).findViewById(R.id.ship_state).isEnabled());

        // Accepting also puts A into B's friends on the server.
        assertEquals(server.account(A).id, (long) server.account(B).friends.iterator().next());
        RecyclerView mine = myFriends(main).findViewById(R.id.rv_my_friends);
        waitFor(() -> texts(mine).equals(Arrays.asList("Bob")));
    }

    @Test
    public void redPacketSentInChatIsReceivedByTheFriend() {
        // Created here rather than through mainScreen so A has the nickname Ann, which the message
        // rows show.
        Store.Account a = server.createAccount(A, "", "pass123", "Ann");
        Store.Account b = server.createAccount(B, "", "pass123", "Bob");
        befriendBoth(a, b);
        server.deposit(A, new BigDecimal("10"));
        // Bob is A's only friend, so row 0 opens the chat with him.
        ConversationActivity chat = chatWith(asUser(A), 0);

        RedPacketMessage packet = sendRedPacket(chat, "3", "1");
        // Sending one packet of 3 takes it from A's balance at once: 10 - 3 = 7.
        assertEquals(0, new BigDecimal("7").compareTo(server.account(A).balance));
        waitFor(() -> texts(chat.findViewById(R.id.fl_content)).contains("Ann: [红包]"));

        // B logs in, gets the packet from A and opens that chat.
        ConversationActivity bChat = receivedChat(a, packet);
        row(bChat.findViewById(R.id.fl_content), "Ann: [红包]").performClick();
        // A single packet gives its whole amount of 3 to B.
        waitForToast("领取成功 3.0");
        assertEquals(0, new BigDecimal("3").compareTo(server.account(B).balance));
    }

    @Test
    public void chatNamesComeFromTheServerAndKickOutOpensLogin() {
        MainActivity main = TestSupport.mainScreen(server, A);
        Store.Account b = server.createAccount(B, "", "pass123", "Bob");
        deliver(b.uid(), TextMessage.obtain("hi"));
        AddressListActivity list = addressList(main);
        waitFor(() -> texts(list.findViewById(R.id.fl_content)).contains("Bob (1)\nhi"));

        // The kick-off status is raised while the address list is open.
        RongIMClient.getInstance().setConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        waitForToast("您的账号已在别的设备登录");
        // The login screen is started from the application context, which is why it needs
        // FLAG_ACTIVITY_NEW_TASK and is read from the application's shadow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void searchMarksSelfAndFriendsAndEmptySearchFindsNobody() {
        MainActivity main = TestSupport.mainScreen(server, A);
        befriendBoth(server.account(A), server.createAccount(B, "", "pass123", "user friend"));
        server.createAccount("13900000003", "", "pass123", "user other");
        AddFriendActivity add = addFriend(main);
        RecyclerView users = search(add, "user");
        // self (user0001): no button; the friend: "send message"; anyone else: "add friend"
        waitFor(() -> texts(users).equals(Arrays.asList("user0001", "user friend", "发送消息", "user other", "添加好友")));
        // The own account's button is INVISIBLE, so the row keeps its layout but offers no action.
        assertEquals(View.INVISIBLE, users.getChildAt(0).findViewById(R.id.btn_add).getVisibility());
        // The friend's button opens the chat instead of sending a request.
        users.getChildAt(1).findViewById(R.id.btn_add).performClick();
        ConversationActivity chat = follow(add, ConversationActivity.class);
        assertEquals("user friend", String.valueOf(((Toolbar) chat.findViewById(R.id.toolbar)).getTitle()));

        // An empty key finds nobody and sends no friend request.
        search(add, "");
        waitFor(() -> users.getAdapter().getItemCount() == 0);
        assertTrue(server.friendRequests().isEmpty());
    }

    @Test
    public void requestAcceptedTwiceCountsOnceAndNoNetworkToasts() throws IOException {
        MainActivity main = TestSupport.mainScreen(server, A);
        server.createAccount(B, "", "pass123", "Bob");
        post(B, "/app/add-friend", "friendId=" + server.account(A).uid());
        // Both screens show the same request and load it before either accepts it.
        NewFriendListActivity first = newFriends(main), second = newFriends(main);
        RecyclerView rv1 = first.findViewById(R.id.rv_friend_request), rv2 = second.findViewById(R.id.rv_friend_request);
        // Waits until both lists have their one row before tapping either.
        waitFor(() -> rv1.getChildCount() == 1 && rv2.getChildCount() == 1);
        rv1.getChildAt(0).findViewById(R.id.ship_state).performClick();
        waitFor(() -> texts(rv1).contains("已接受"));
        // the second screen still offers "accept": the request is answered on the spot (io work run in place)
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            rv2.getChildAt(0).findViewById(R.id.ship_state).performClick();
        } finally {
            // In finally, so a failing click cannot leave the io scheduler replaced for the rest
            // of the test run.
            RxJavaPlugins.reset();
        }
        RecyclerView mine = myFriends(main).findViewById(R.id.rv_my_friends);
        waitFor(() -> mine.getAdapter().getItemCount() > 0);
        // Bob appears once even though the request was accepted from both screens.
        assertEquals(Arrays.asList("Bob"), texts(mine));

        // With no active network the new friends screen shows the network toast and never sets its
        // list adapter.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NewFriendListActivity offline = newFriends(main);
        waitForToast("请检查网络");
        assertNull(((RecyclerView) offline.findViewById(R.id.rv_friend_request)).getAdapter());
    }

    @Test
    public void redPacketIsRefusedToItsSenderAndAfterTheFirstReceipt() {
        Store.Account a = server.createAccount(A, "", "pass123", "Ann");
        Store.Account b = server.createAccount(B, "", "pass123", "Bob");
        befriendBoth(a, b);
        // A balance of 3 is enough for the packet of 3 but not for 5.
        server.deposit(A, new BigDecimal("3"));
        ConversationActivity chat = chatWith(asUser(A), 0);

        RedPacketActivity form = openRedPacket(chat);
        // An empty form is refused before any request is sent.
        form.findViewById(R.id.btn_send).performClick();
        waitForToast("请输入金额和红包个数");
        // 5 exceeds the balance of 3, so the server refuses it.
        fill(form, "5", "1");
        waitForToast("余额不足");

        // 3 split over 2 packets; A's balance is now 0.
        RedPacketMessage packet = sendRedPacket(chat, "3", "2");
        waitFor(() -> texts(chat.findViewById(R.id.fl_content)).contains("Ann: [红包]"));
        // The sender tapping its own packet is refused.
        row(chat.findViewById(R.id.fl_content), "Ann: [红包]").performClick();
        waitForToast("这个红包不是发给你的");

        ConversationActivity bChat = receivedChat(a, packet);
        View message = row(bChat.findViewById(R.id.fl_content), "Ann: [红包]");
        message.performClick();
        // The first receipt gives B 1.5 of the 3.
        waitForToast("领取成功 1.5");
        message.performClick();
        // A second tap by B is refused, and B's balance and the packet's remainder both stay 1.5.
        waitForToast("已经领取过该红包");
        assertEquals(0, new BigDecimal("1.5").compareTo(server.account(B).balance));
        assertEquals(0, new BigDecimal("1.5").compareTo(server.redPacket(packet.getRecordId()).left));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs this existing account in from the start; the app started again: its main screen. */
    private static MainActivity asUser(String phone) {
        // logged out as the app's log-out does
        AppUtils.getPreferences().edit().putString("token", "").apply();
        // The cleared token makes the launch inside logIn open the login screen.
        TestSupport.logIn(phone, "pass123");
        return next(TestSupport.launch(), MainActivity.class);
    }

    private static AddressListActivity addressList(MainActivity main) {
        // The same bridge call the main page's web content makes to open the address list.
        new JsBridge(main).openAddressList();
        return next(main, AddressListActivity.class);
    }

    private static MyFriendsActivity myFriends(MainActivity main) {
        AddressListActivity list = addressList(main);
        menu(list, R.id.action_friends);
        return next(list, MyFriendsActivity.class);
    }

    private static AddFriendActivity addFriend(MainActivity main) {
        AddressListActivity list = addressList(main);
        menu(list, R.id.action_add_friend);
        return next(list, AddFriendActivity.class);
    }

    private static NewFriendListActivity newFriends(MainActivity main) {
        MyFriendsActivity friends = myFriends(main);
        friends.findViewById(R.id.ll_new_friend).performClick();
        return next(friends, NewFriendListActivity.class);
    }

    /** From the main screen: my friends, the friend at this row tapped: the chat. */
    private static ConversationActivity chatWith(MainActivity main, int position) {
        MyFriendsActivity friends = myFriends(main);
        RecyclerView rv = friends.findViewById(R.id.rv_my_friends);
        // Waits until that row is laid out and bound before tapping it.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return follow(friends, ConversationActivity.class);
    }

    /** A tap on this item of the screen's toolbar menu. */
    private static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    private static RecyclerView search(AddFriendActivity add, String key) {
        EditText keyWord = add.findViewById(R.id.et_key_word);
        keyWord.setText(key);
        // Sends the keyboard's search action, which starts the search as the search key would.
        keyWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return add.findViewById(R.id.rv_users);
    }

    private static RedPacketActivity openRedPacket(ConversationActivity chat) {
        redPacketButton(chat).performClick();
        return next(chat, RedPacketActivity.class);
    }

    private static View redPacketButton(ConversationActivity chat) {
        // The red-packet button is the view whose tag is the plugin itself.
        return view(chat.findViewById(R.id.fl_content), v -> v.getTag() instanceof CnsRedPacketPlugin);
    }

    private static void fill(RedPacketActivity form, String amount, String count) {
        ((EditText) form.findViewById(R.id.et_amount)).setText(amount);
        ((EditText) form.findViewById(R.id.et_count)).setText(count);
        form.findViewById(R.id.btn_send).performClick();
    }

    /** The chat's red-packet button, the form filled and sent: the red packet now in the chat. */
    private static RedPacketMessage sendRedPacket(ConversationActivity chat, String amount, String count) {
        // Counted before sending so that the one new message can be picked out by index.
        int before = messages(chat).size();
        RedPacketActivity form = openRedPacket(chat);
        fill(form, amount, count);
        // The form finishes once the send has gone through.
        waitFor(form::isFinishing);
        List<Message> sent = messages(chat);
        assertEquals(before + 1, sent.size());
        // The new message's content carries the record id that the server's red packet is found
        // by.
        return (RedPacketMessage) sent.get(before).getContent();
    }

    private static List<Message> messages(ConversationActivity chat) {
        // The chat's partner comes from the targetId query parameter of the chat intent's URI.
        String target = chat.getIntent().getData().getQueryParameter("targetId");
        return RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, target);
    }

    /** B logged in from the start, the packet delivered from A as the chat cloud would, B's chat with A opened from the list. */
    private ConversationActivity receivedChat(Store.Account from, RedPacketMessage packet) {
        // B logs in first, so the delivered packet goes into B's store.
        MainActivity main = asUser(B);
        deliver(from.uid(), packet);
        AddressListActivity list = addressList(main);
        // Waits for the conversation row with the unread count before tapping it.
        waitFor(() -> row(list.findViewById(R.id.fl_content), from.nickname + " (1)\n[红包]") != null);
        row(list.findViewById(R.id.fl_content), from.nickname + " (1)\n[红包]").performClick();
        ConversationActivity chat = follow(list, ConversationActivity.class);
        // Waits until the packet's row is shown in the chat before returning.
        waitFor(() -> row(chat.findViewById(R.id.fl_content), from.nickname + ": [红包]") != null);
        return chat;
    }

    /** A message from this user into the logged-in user's store, as the chat cloud would deliver it. */
    private static void deliver(String fromUid, MessageContent content) {
        // In a private chat the target is the other user, so both the target and the sender are
        // the given uid.
        Message message = Message.obtain(fromUid, Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId(fromUid);
        RongIMClient.getInstance().receiveMessage(message);
    }

    private static void befriendBoth(Store.Account a, Store.Account b) {
        // Adds the ids in both directions on the server's store only; the app learns of the
        // friendship when it next asks.
        a.friends.add(b.id);
        b.friends.add(a.id);
    }

    /** A form POST to the stand-in as this account (signed in elsewhere with a new token). */
    private void post(String phone, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        // server.login issues a new token for B, so A's login in the app is not touched.
        c.setRequestProperty("x-auth-token", server.login(phone));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code also sends the request; anything but 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }

    /** The implicit (rong://) screen the activity started, resolved through the manifest, created. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // Resolved through the manifest because the intent is implicit and names no class.
        ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
        assertEquals(type.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The TextView with exactly this text under root, or null. */
    private static View row(View root, String text) {
        // The text must match exactly, line break included.
        return view(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first view under root (root included) that matches, or null. */
    private static View view(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        // The instanceof check in the loop condition stops descent at leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = view(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> nameOrder(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // The adapter's items are RongUser values, read in the order the list shows them.
            out.add(((RongUser) ((BaseQuickAdapter) rv.getAdapter()).getItem(i)).getNickName());
        }
        return out;
    }

    private static void touchLetter(SideBar bar, String letter) {
        int index = Arrays.asList(SideBar.LETTERS).indexOf(letter);
        // Aims at the middle of the letter's slot: with 20-pixel slots, index 2 gives y = 2.5 × 20
        // = 50.
        float y = (index + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at x = 5, near the bar's left edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The condition holds at once, so this just idles the looper once to run the scroll the
        // touch posted.
        waitFor(() -> true);
    }
}

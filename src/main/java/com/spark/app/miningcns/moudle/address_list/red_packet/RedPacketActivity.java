/*
 * Lets the user send a red packet in a private chat. start passes the chat's targetId as an extra;
 * initView reads it and finds the views, and initData wires the buttons, so it relies on initView
 * having run. send first asks the server to create the packet, then wraps the returned record id
 * in a RedPacketMessage and sends it to targetId through RongIM, closing the screen only once that
 * message is sent.
 */
package com.spark.app.miningcns.moudle.address_list.red_packet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.rong_plugin.RedPacketMessage;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.ResultCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 发红包：填金额和个数，发出后作为一条红包消息放进与 targetId 的会话
 */
public class RedPacketActivity extends BaseActivity {
    private static final String TARGET_ID = "targetId";

    private Toolbar toolbar;
    private EditText et_amount;
    private EditText et_count;
    private Button btn_send;
    private String targetId;
    private RedPacketModel model;

    public static void start(Activity activity, String targetId) {
        Intent intent = new Intent(activity, RedPacketActivity.class);
        intent.putExtra(TARGET_ID, targetId);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        et_amount = findViewById(R.id.et_amount);
        et_count = findViewById(R.id.et_count);
        btn_send = findViewById(R.id.btn_send);
        // Null when the activity is opened without start, and then passed on to the server and the
        // message unchanged.
        targetId = getIntent().getStringExtra(TARGET_ID);
        model = new RedPacketModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet;
    }

    private void send() {
        String amount = et_amount.getText().toString().trim();
        String count = et_count.getText().toString().trim();
        // Beyond this check the inputs aren't parsed here; the trimmed text goes to the server as
        // typed.
        if (AppUtils.hasEmptyField(amount, count)) {
            AppUtils.showToast(getString(R.string.red_packet_input));
            return;
        }
        // Stays disabled until an outcome arrives, so a second tap can't create a second packet,
        // and every error path turns it back on.
        btn_send.setEnabled(false);
        // bindToLifecycle() is composed into the request, so the server call stops delivering
        // results once this screen ends.
        model.sendRedPackage(targetId, amount, count, new ResultCallback<Long>() {
            @Override
            public void onSuccess(Long recordId) {
                Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE,
                        RedPacketMessage.obtain(recordId, getString(R.string.red_packet_message)));
                // The packet already exists on the server at this point. If the send below fails
                // and re-enables the button, the next tap creates a new record instead of
                // resending this one.
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                    // Nothing is done when the message is queued; only the final send result
                    // changes the screen.
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        finish();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        AppUtils.showToast(String.valueOf(errorCode));
                        btn_send.setEnabled(true);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                AppUtils.showToast(message);
                btn_send.setEnabled(true);
            }
        }, bindToLifecycle());
    }
}

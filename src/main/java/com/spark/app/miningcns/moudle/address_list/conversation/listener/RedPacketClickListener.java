/*
 * Handles message taps: a RedPacketMessage is claimed through RedPacketModel and the result shown
 * as a toast, while any other content returns false so it isn't consumed here.
 */
package com.spark.app.miningcns.moudle.address_list.conversation.listener;

import android.content.Context;
import android.view.View;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.rong_plugin.RedPacketMessage;
import com.spark.app.miningcns.moudle.address_list.red_packet.RedPacketModel;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.ResultCallback;

import io.rong.imlib.model.Message;

/**
 * 点击会话里的红包消息时领取红包；其他消息交给 RongIM 处理
 */
public class RedPacketClickListener extends BaseConversationClickListener {

    @Override
    public boolean onMessageClick(final Context context, View view, Message message) {
        if (!(message.getContent() instanceof RedPacketMessage)) {
            return false;
        }
        // Each tap sends a new claim request; no lifecycle is passed, so the callbacks run even if
        // the screen has closed.
        new RedPacketModel().receiveRedPackage(((RedPacketMessage) message.getContent()).getRecordId(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String amount) {
                AppUtils.showToast(context.getString(R.string.red_packet_received, amount));
            }

            @Override
            public void onError(int code, String msg) {
                AppUtils.showToast(msg);
            }
        });
        // true marks the tap as handled as soon as the request is sent, before any result arrives.
        return true;
    }
}

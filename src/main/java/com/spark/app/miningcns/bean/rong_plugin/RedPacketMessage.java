/*
 * Carries a red packet's record id and display text as a RongIM message content, built through
 * obtain.
 */
package com.spark.app.miningcns.bean.rong_plugin;

import io.rong.imlib.model.MessageContent;

/**
 * 红包消息：会话里的一条红包，点击后按 recordId 领取
 */
public class RedPacketMessage extends MessageContent {
    private long recordId;
    private String text;

    public static RedPacketMessage obtain(long recordId, String text) {
        RedPacketMessage message = new RedPacketMessage();
        message.recordId = recordId;
        message.text = text;
        return message;
    }

    public long getRecordId() {
        return recordId;
    }

    @Override
    public String toString() {
        return text;
    }
}

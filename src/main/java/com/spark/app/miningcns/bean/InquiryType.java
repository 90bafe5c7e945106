/*
 * Names four inquiry kinds as bare constants with no fields or behaviour.
 */
package com.spark.app.miningcns.bean;

public enum InquiryType {
    CNS_BALANCE,

    /**
     * 积分
     */
    MALL_INTEGRATION,

    /**
     * 计算奖励
     */
    CALCULATION,

    INVITE_NUM
}

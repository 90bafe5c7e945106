package com.spark.app.miningcns.bean;

/**
 * ordinal() runs from 0 for PHASE1 to 5 for PHASE6. Reordering changes it.
 */
public enum Phase {
    /**
     * 一期
     */
    PHASE1,
    /**
     * 二期
     */
    PHASE2,
    /**
     * 三期
     */
    PHASE3,

    /**
     * 四期
     */
    PHASE4,

    /**
     * 五期
     */
    PHASE5,

    /**
     * 六期
     */
    PHASE6,
}

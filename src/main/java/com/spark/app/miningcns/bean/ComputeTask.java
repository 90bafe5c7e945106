/*
 * Carries a task phase and its status as plain ints; an instance whose fields are never set keeps
 * 0 in both, which reads as PHASE1 and open.
 */
package com.spark.app.miningcns.bean;

/**
 * One compute-task phase and the user's state in it.
 */
public class ComputeTask {

    /**
     * Index of the phase, 0 for PHASE1 to 5 for PHASE6 (Phase.ordinal()).
     */
    private int phase;
    /**
     * 0 open, 1 and 2 closed to the user.
     */
    private int status;

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

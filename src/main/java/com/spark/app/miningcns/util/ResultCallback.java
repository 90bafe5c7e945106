/*
 * onSuccess is abstract, and the two failure methods are defaults that call each other.
 */
package com.spark.app.miningcns.util;

/**
 * Result of a request. Callers override onError or onFailure; a failure reported under either name
 * reaches the one the caller overrode.
 */
public abstract class ResultCallback<T> {
    /**
     * Set while one default calls the other, so the second default returns at once instead of
     * calling back; with neither method overridden, a failure ends there unhandled.
     */
    private boolean forwarding;

    public abstract void onSuccess(T data);

    public void onError(int code, String message) {
        if (!forwarding) {
            forwarding = true;
            try {
                onFailure(code, message);
            } finally {
                forwarding = false;
            }
        }
    }

    public void onFailure(int code, String message) {
        if (!forwarding) {
            forwarding = true;
            try {
                onError(code, message);
            } finally {
                forwarding = false;
            }
        }
    }
}

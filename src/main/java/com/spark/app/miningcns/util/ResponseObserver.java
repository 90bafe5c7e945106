/*
 * Base observer whose only error path reports to a ResultCallback.
 */
package com.spark.app.miningcns.util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a request whose subclasses handle onNext; a transport or parse error goes to the callback.
 */
public abstract class ResponseObserver<T> implements Observer<T> {
    private final ResultCallback callback;

    public ResponseObserver(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        // Every failure that reaches here uses code -1, and toString stands in when the exception
        // has no message, so the text is never null.
        callback.onError(-1, e.getMessage() == null ? e.toString() : e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}

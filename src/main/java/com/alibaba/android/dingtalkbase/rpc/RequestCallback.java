package com.alibaba.android.dingtalkbase.rpc;

import android.os.Handler;
import android.os.Looper;

import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/**
 * An RPC handler that reports the result as loaded, and an error by its code and reason, on the main thread.
 */
public abstract class RequestCallback<T> extends RequestHandler<T> {

    public abstract void onLoadSuccess(T result);

    public abstract void onException(String code, String reason, Throwable error);

    @Override
    public void onSuccess(final T result) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                onLoadSuccess(result);
            }
        });
    }

    @Override
    public void caught(final ResultError error, final Throwable exception) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                onException(error == null ? null : error.code, error == null ? null : error.reason, exception);
            }
        });
    }

    /** The screens that asked get their answer on the main thread, where they may touch their views. */
    private static void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}

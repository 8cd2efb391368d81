package com.alibaba.android.teleconf.sdk.observers;

/**
 * The observers through which the conference services answer.
 */
public class ConfObserverCenter {
    public interface PullConfObserver {
        void onPullSuccess(Object object);

        void onPullFailed(String error, String reason, Throwable e);
    }

    public interface OperConfObserver<T> {
        void onOperSuccess(T result);

        void onOperFailed(String error, String reason, Throwable e);
    }
}

package com.alibaba.android.user.login;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.idl.GenericErrorModel;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;

/**
 * Routes the generic error that the login service attaches to an answer: no error lets the answer
 * pass, an error is handed on with its code and message.
 */
public class LoginErrorHandler {

    public static void handle(GenericErrorModel error, InterceptCallback callback) {
        if (error == null || TextUtils.isEmpty(error.code)) {
            callback.onPassed();
        } else {
            callback.onError(error.code, error.message);
        }
    }

    /** What becomes of an answer once its error is looked at. */
    public abstract static class InterceptCallback {
        public abstract void onPassed();

        public abstract void onError(String code, String message);

        public abstract void onCancel(String code);
    }

    /** A login call's handler that hands the result to onResult (on the main thread). */
    public abstract static class ResultCallback<T> extends RequestCallback<T> {
        public abstract void onResult(T result);

        @Override
        public void onLoadSuccess(T result) {
            onResult(result);
        }
    }
}

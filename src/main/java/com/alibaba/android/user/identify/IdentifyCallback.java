package com.alibaba.android.user.identify;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.user.login.verify.VerifyContract;

import java.io.Serializable;

/** What a caller of the identify flow is told once a verify step has passed (it travels in the intent). */
public interface IdentifyCallback extends Serializable {
    void onSuccess(Activity activity, VerifyContract.Presenter presenter, LoginResultModel result, VerifyContract.VerifyContext context);

    void onError(Activity activity, VerifyContract.Presenter presenter, String code, String message, VerifyContract.VerifyContext context);

    /** Another identify round is needed, with the temp code the server gave. */
    void onNeedAgain(Activity activity, VerifyContract.Presenter presenter, String tmpCode, LoginResultModel result, VerifyContract.VerifyContext context);
}

package com.alibaba.android.user.login.verify;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.login.LoginUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.ActivityUtils2;
import unnamed.R;

/**
 * The verify view of a sign-in screen: shows the loading dialog while a verify runs, an error as a
 * toast, and once the person has signed in keeps the sign-in and opens the home screen. The screen
 * is told each outcome through its listener.
 */
public class VerifyView implements VerifyContract.View {

    public interface OnVerifyResultListener {
        void onVerifySuccess(String statisticId);

        void onVerifyFailed(String statisticId, String code, String reason);
    }

    private final Activity activity;
    private final OnVerifyResultListener listener;
    private VerifyContract.Presenter presenter;

    public VerifyView(Activity activity, OnVerifyResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void setPresenter(VerifyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return ActivityUtils2.isActivityAlive(activity);
    }

    @Override
    public void showLoading() {
        if (activity instanceof DingtalkBaseActivity && isActive()) {
            ((DingtalkBaseActivity) activity).showLoadingDialog();
        }
    }

    @Override
    public void dismissLoading() {
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String code, String reason) {
        showError(code, reason, null);
    }

    @Override
    public void showError(String code, String reason, VerifyContract.VerifyContext context) {
        dismissLoading();
        if (listener != null) {
            listener.onVerifyFailed(context == null ? null : context.statisticId, code, reason);
        }
        if (isActive()) {
            ActivityUtils2.showToast(TextUtils.isEmpty(reason) ? activity.getString(R.string.server_down) : reason);
        }
    }

    @Override
    public void showNext(UserProfileExtensionObject profile, VerifyContract.VerifyContext context) {
        showNext(null, profile, context);
    }

    @Override
    public void showNext(LoginResultModel loginResult, UserProfileExtensionObject profile, VerifyContract.VerifyContext context) {
        dismissLoading();
        if (listener != null) {
            listener.onVerifySuccess(context == null ? null : context.statisticId);
        }
        if (profile == null || !isActive()) {
            return;
        }
        LoginUtils.onLoginSuccess(activity, profile);
        UserUtils.onLoginComplete();
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(activity).to("https://qr.dingtalk.com/ding/home.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                return intent;
            }
        });
        activity.finish();
    }
}

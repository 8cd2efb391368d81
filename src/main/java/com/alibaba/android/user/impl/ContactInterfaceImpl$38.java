/*
 * First step of SMS login, logged as loginBySmsV2. On receiving a LoginResultModel, it submits a
 * "loginBySms" LoginRequest with that model. The request's reply goes to ContactInterfaceImpl$38$1
 * for profile setup and optional verification. Invalid input and errors are reported to listener
 * when it is non-null.
 */
package com.alibaba.android.user.impl;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.ActivityUtils2;
import unnamed.LoginRequestBuilder;
import unnamed.TrackerManager;
import unnamed.Logger8;

final class ContactInterfaceImpl$38 implements ApiEventListener {
    final ContactInterfaceImpl outer;
    final Activity activity;
    final ApiEventListener listener;
    final boolean needVerify;
    final String fullMobile;
    final String scene;
    final String tempCode;

    ContactInterfaceImpl$38(ContactInterfaceImpl outer, Activity activity, ApiEventListener listener, boolean needVerify,
            String fullMobile, String scene, String tempCode) {
        this.outer = outer;
        this.activity = activity;
        this.listener = listener;
        this.needVerify = needVerify;
        this.fullMobile = fullMobile;
        this.scene = scene;
        this.tempCode = tempCode;
    }

    @Override
    public final void onDataReceived(Object data) {
        LoginResultModel model = (LoginResultModel)data;
        // A finished activity or a null model stops here with err_parameter instead of starting
        // the second request.
        if(ActivityUtils2.isValid(activity) && (model != null)) {
            // The next-step listener is passed through TrackerManager.wrap with the
            // ApiEventListener type and the activity, and the request gets the value wrap returns.
            new LoginRequestBuilder().new LoginRequest().submit("loginBySms", model, "",
                    TrackerManager.wrap(new ContactInterfaceImpl$38$1(this, model), ApiEventListener.class, activity));
            return;
        }

        Logger8.warn("ContactInterfaceImpl", "loginBySms -- > loginBySmsV2 fail,loginResultModel is null or activity is finish", new Object[0]);
        if(listener != null) {
            listener.onException("err_parameter", "loginResultModel is null or activity is finish");
        }
    }

    @Override
    public final void onException(String code, String reason) {
        Logger8.warn("ContactInterfaceImpl", "loginBySms -- > loginBySmsV2 fail," + code + ":" + reason, new Object[0]);
        if(listener != null) {
            listener.onException(code, reason);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}

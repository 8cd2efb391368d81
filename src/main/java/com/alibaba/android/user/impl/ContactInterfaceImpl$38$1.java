/*
 * Second step of SMS login, logged as wukongLogin. Given a valid activity and a profile whose uid
 * is positive, it resets the IdP session and runs LoginUtils.onLoginSuccess. When needVerify is
 * set, it also builds a VerifyContext and starts LoginFlow. It then hands the uid to listener. Any
 * other input is reported as err_parameter.
 */
package com.alibaba.android.user.impl;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.login.LoginUtils;
import com.alibaba.android.user.login.verify.VerifyContract;

import unnamed.ActivityUtils2;
import unnamed.NumberUtils;
import unnamed.IdpHelper;
import unnamed.VerifyConstants;
import unnamed.LoginFlow;
import unnamed.VerifyState;
import unnamed.Logger8;

final class ContactInterfaceImpl$38$1 implements ApiEventListener {
    final ContactInterfaceImpl$38 outer;
    final LoginResultModel model;

    ContactInterfaceImpl$38$1(ContactInterfaceImpl$38 outer, LoginResultModel model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    public final void onDataReceived(Object data) {
        UserProfileExtensionObject profile = (UserProfileExtensionObject)data;
        // All three checks must pass; a uid of 0 or less counts as invalid input, the same as a
        // null profile.
        if(ActivityUtils2.isValid(outer.activity) && (profile != null) && (profile.uid > 0L)) {
            IdpHelper.IdpSession.instance.reset();
            LoginUtils.onLoginSuccess(outer.activity, profile);
            if(outer.needVerify) {
                String target = null;
                VerifyState.pendingToken = null;
                VerifyContract.VerifyContext context = new VerifyContract.VerifyContext();
                // Full mobile is "areaCode-phone"
                if(!TextUtils.isEmpty(outer.fullMobile)) {
                    String[] parts = outer.fullMobile.split("-");
                    // Only a value with exactly one dash is split: "86-12345" gives areaCode "86"
                    // and phone "12345", while "12345" or "1-2-3" leaves both unset. fullMobile is
                    // still copied whole below.
                    if(parts.length == 2) {
                        context.areaCode = parts[0];
                        context.phone = parts[1];
                    }
                }

                // Scene names map to verify targets: reg to register, findpassword to forgetPwd,
                // login to login. Any other scene leaves target null.
                if(TextUtils.equals("reg", outer.scene)) {
                    target = "register";
                }
                else if(TextUtils.equals("findpassword", outer.scene)) {
                    target = "forgetPwd";
                }
                else if(TextUtils.equals("login", outer.scene)) {
                    target = "login";
                }

                context.fullMobile = outer.fullMobile;
                context.target = target;
                context.tempCode = outer.tempCode;
                context.seed = VerifyConstants.SEED;
                context.autoWukongLogin = true;
                context.needSetPass = false;
                // factorSupplement from the login result is read as a boolean, with false as the
                // default.
                context.factorSupplement = NumberUtils.toBoolean(model.factorSupplement, false);
                LoginFlow.start(outer.activity, model, profile, context);
            }

            // The listener gets profile.uid whether or not the verify flow was started, and only
            // after LoginFlow.start returns.
            if(outer.listener != null) {
                outer.listener.onDataReceived(profile.uid);
            }

            return;
        }

        Logger8.warn("ContactInterfaceImpl", "loginBySms -- > wukongLogin fail,param invalid", new Object[0]);
        if(outer.listener != null) {
            outer.listener.onException("err_parameter", "param invalid");
        }
    }

    @Override
    public final void onException(String code, String reason) {
        Logger8.warn("ContactInterfaceImpl", "loginBySms -- > wukongLogin fail," + code + ":" + reason, new Object[0]);
        if(outer.listener != null) {
            outer.listener.onException(code, reason);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}

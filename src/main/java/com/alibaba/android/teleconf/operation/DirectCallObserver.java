/*
 * Receives the answer to the direct-call phone number request made by
 * TeleConfPhoneHelper.getCallMobileFromRemote. A non-empty number is saved to the number cache in
 * the background, and when needMobile is set it is passed to the listener as a fresh
 * UserMobileObject. An empty answer clears the user's cached number instead. When the server gives
 * no number or fails and returnLocal is set, the helper's fetchPhoneNumber supplies the answer
 * from local data. With needMobile false the listener is never called, which keeps background
 * refreshes silent.
 */
package com.alibaba.android.teleconf.operation;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.sdk.idl.model.PhoneNumberModel;
import com.alibaba.android.teleconf.sdk.objects.UserMobileObject;
import com.alibaba.android.teleconf.sdk.observers.ConfObserverCenter;

import java.util.Collections;

import unnamed.ActivityUtils2;
import unnamed.StringUtils2;
import unnamed.AppLogger;

final class DirectCallObserver implements ConfObserverCenter.OperConfObserver {
    final TeleConfPhoneHelper helper;
    final UserIdentityObject user;
    final boolean needMobile;
    final boolean returnLocal;
    final TeleConfPhoneHelper.OnPhoneNumberReadyListener callback;

    DirectCallObserver(TeleConfPhoneHelper helper, UserIdentityObject user, boolean needMobile, boolean returnLocal, TeleConfPhoneHelper.OnPhoneNumberReadyListener callback) {
        this.helper = helper;
        this.user = user;
        this.needMobile = needMobile;
        this.returnLocal = returnLocal;
        this.callback = callback;
    }

    public final void onOperSuccess(Object o) {
        PhoneNumberModel phoneNumber = (PhoneNumberModel) o;
        AppLogger.log("tele_conf", TeleConfPhoneHelper.TAG, "get direct call phone number success");
        UserMobileObject phoneObject = null;
        // A null model and an empty number are handled the same way: both mean the user has no
        // number.
        if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber.phoneNumber)) {
            AppLogger.log("tele_conf", TeleConfPhoneHelper.TAG, StringUtils2.concat(new String[]{"Update cache ", String.valueOf(user.uid), "by directly"}));
            TeleConfPhoneHelper.getInstance().saveMobileNumberAsync(user.uid, phoneNumber.stateCode, phoneNumber.phoneNumber);
            if (needMobile) {
                phoneObject = new UserMobileObject();
                phoneObject.stateCode = phoneNumber.stateCode;
                phoneObject.mobile = phoneNumber.phoneNumber;
                phoneObject.updateTime = ActivityUtils2.currentTime();
            }
        } else {
            AppLogger.log("tele_conf", TeleConfPhoneHelper.TAG, StringUtils2.concat(new String[]{"Clean cache ", String.valueOf(user.uid), " cause no phone number"}));
            // This writes an empty mobile for the uid rather than deleting the row, and it passes
            // no completion listener.
            TeleConfPhoneHelper.getInstance().clearPhoneNumbersAsync(Collections.singletonList(Long.valueOf(user.uid)), (TeleConfPhoneHelper.OnPhoneNumberClearListener) null);
        }
        if (needMobile) {
            AppLogger.log("tele_conf", TeleConfPhoneHelper.TAG, "Number return success");
            // With no server number and returnLocal set, fetchPhoneNumber is called with
            // needMobile false, so it answers from local data alone and starts no further remote
            // query. Otherwise the listener gets the server number, or null.
            if (phoneObject == null && returnLocal) {
                helper.fetchPhoneNumber(user, false, callback);
            } else if (null != callback) {
                callback.onPhoneNumberReady(phoneObject);
            }
        }
    }

    public final void onOperFailed(String errorCode, String reason, Throwable throwable) {
        AppLogger.log("tele_conf", TeleConfPhoneHelper.TAG, StringUtils2.concat(new String[]{"Get call number directly error ", errorCode, ",", reason}));
        // The failure fallback passes needMobile true. If local data is empty, fetchPhoneNumber
        // therefore also asks the contact service and starts a silent remote refresh.
        if (needMobile && returnLocal) {
            AppLogger.log("tele_conf", TeleConfPhoneHelper.TAG, "Number return exp");
            helper.fetchPhoneNumber(user, true, callback);
        } else if (needMobile && null != callback) {
            callback.onPhoneNumberReady(null);
        }
    }
}

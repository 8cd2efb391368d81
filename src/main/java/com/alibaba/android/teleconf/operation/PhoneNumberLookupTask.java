/*
 * Background body of TeleConfPhoneHelper.getPhoneNumber. It answers from the uid's cached number
 * when that entry is fresh and usable. It then always sends a remote query, which either refreshes
 * the cache silently or, when the cache could not answer, delivers the result to the callback.
 */
package com.alibaba.android.teleconf.operation;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.sdk.objects.UserMobileObject;

import unnamed.ActivityUtils2;
import unnamed.ConfFeatureSwitches;
import unnamed.PhoneNumberUtils;

final class PhoneNumberLookupTask implements Runnable {
    final TeleConfPhoneHelper helper;
    final UserIdentityObject user;
    final String stateCode;
    final String mobileNumber;
    final boolean saveCache;
    final TeleConfPhoneHelper.OnPhoneNumberReadyListener callback;

    /**
     * stateCode and saveCache are fixed to null and false. resolveMobileNumber therefore only
     * reads the cache here, and the mobileNumber argument is never written.
     */
    PhoneNumberLookupTask(TeleConfPhoneHelper helper, UserIdentityObject user, String mobileNumber, TeleConfPhoneHelper.OnPhoneNumberReadyListener callback) {
        this.helper = helper;
        this.user = user;
        this.stateCode = null;
        this.mobileNumber = mobileNumber;
        this.saveCache = false;
        this.callback = callback;
    }

    public final void run() {
        if (user != null && user.uid > 0) {
            boolean needReturnMobile = true;
            UserMobileObject mobileNumberObject = null;
            UserMobileObject mobileObject = TeleConfPhoneHelper.resolveMobileNumber(user, stateCode, mobileNumber, saveCache);
            // 172800000 ms is 48 hours. An entry updated 47 hours ago is used; one updated 49
            // hours ago falls through to the remote query with needReturnMobile true.
            if (null != mobileObject && !TextUtils.isEmpty(mobileObject.mobile) && ActivityUtils2.currentTime() - mobileObject.updateTime < 172800000) {
                // When the feature switch requires a state code, an entry without one is used only
                // if its number is not international.
                if (!ConfFeatureSwitches.isInterStateCodeNecessary()
                        || !TextUtils.isEmpty(mobileObject.stateCode) || !PhoneNumberUtils.isInternationalNumber(mobileObject.mobile)) {
                    mobileNumberObject = mobileObject;
                    needReturnMobile = false;
                    if (callback != null) {
                        callback.onPhoneNumberReady(mobileNumberObject);
                    }
                }
            }
            // This runs even after a cache hit. With needReturnMobile false, the remote result
            // only updates the cache and the callback is not called a second time.
            helper.queryPhoneNumberFromRemote(user, needReturnMobile, true, callback);
        } else if (callback != null) {
            callback.onPhoneNumberReady(null);
        }
    }
}

/*
 * Handles the mail detail queried by $3 for sending a mail to a chat id. On success it checks the
 * parameters, then resolves the mail address for the cid through MailForwarder. The resolved
 * address, account name and detail are handed to MailForwarder$2 together with the caller's
 * callback. On failure it turns the SDK exception into a code and message for that callback.
 */
package com.alibaba.alimei.cmail.impl;

import android.text.TextUtils;

import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.CMailLogger;
import unnamed.MailForwarder;
import unnamed.MailForwarder$2;

final class MailInterfaceImpl$3$1 implements SDKListener<MailDetailModel> {
    final MailInterfaceImpl$3 outer;

    MailInterfaceImpl$3$1(MailInterfaceImpl$3 mailInterfaceImpl$3) {
        this.outer = mailInterfaceImpl$3;
    }

    @Override
    public final void onSuccess(MailDetailModel mailDetailModel) {
        MailDetailModel detailModel = mailDetailModel;
        String accountName = this.outer.accountName;
        String cid = this.outer.cid;
        ApiEventListener callback = this.outer.callback;
        // If the cid or account name is empty, or the detail is null, the caller gets "-1" /
        // "Invalid Parameters" and no address lookup starts; with a null callback the failure is
        // only logged.
        if (TextUtils.isEmpty(cid) || detailModel == null || TextUtils.isEmpty(accountName)) {
            CMailLogger.logError("forwardMailByCid", "-1", "param is empty, cid:" + cid);
            if (callback != null) {
                callback.onException("-1", "Invalid Parameters");
                return;
            }
            return;
        }
        MailForwarder.getMailAddressByCid(cid, new MailForwarder$2(callback, accountName, detailModel));
    }

    @Override
    public final void onException(AlimeiSdkException alimeiSdkException) {
        // With no callback the error is not even logged, since logging sits inside this check.
        if (this.outer.callback != null) {
            // A null exception falls back to SDKError.Unknown for both the code and the message,
            // so the callback always receives a pair from the same error object.
            String errorCode = (alimeiSdkException == null ? SDKError.Unknown : alimeiSdkException.getApiError()).getErrorCode();
            String errorMsg = (alimeiSdkException == null ? SDKError.Unknown : alimeiSdkException.getApiError()).getErrorMsg();
            CMailLogger.logError("[API]sendMail queryMailDetail", errorCode, errorMsg);
            this.outer.callback.onException(errorCode, errorMsg);
        }
    }
}

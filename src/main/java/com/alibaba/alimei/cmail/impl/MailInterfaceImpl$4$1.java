/*
 * Handles the mail detail queried by $4. On success it opens the participant chooser with the
 * context, bundle and callback that $4 captured. On failure it converts the SDK exception into a
 * code and message for that callback.
 */
package com.alibaba.alimei.cmail.impl;

import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.model.MailDetailModel;

import unnamed.CMailLogger;
import unnamed.MailNavigator;

final class MailInterfaceImpl$4$1 implements SDKListener<MailDetailModel> {
    final MailInterfaceImpl$4 outer;

    MailInterfaceImpl$4$1(MailInterfaceImpl$4 mailInterfaceImpl$4) {
        this.outer = mailInterfaceImpl$4;
    }

    @Override
    public final void onSuccess(MailDetailModel mailDetailModel) {
        // The detail is handed to the navigator without a null check here.
        MailNavigator.navToChooseParticipant(this.outer.context, mailDetailModel, this.outer.bundle, this.outer.callback);
    }

    @Override
    public final void onException(AlimeiSdkException alimeiSdkException) {
        // When no callback is set, the error is neither logged nor reported.
        if (this.outer.callback != null) {
            // A null exception maps both code and message to SDKError.Unknown.
            String errorCode = (alimeiSdkException == null ? SDKError.Unknown : alimeiSdkException.getApiError()).getErrorCode();
            String errorMsg = (alimeiSdkException == null ? SDKError.Unknown : alimeiSdkException.getApiError()).getErrorMsg();
            CMailLogger.logError("[API]nav2ChooseParticipant:queryMailDetail", errorCode, errorMsg);
            this.outer.callback.onException(errorCode, errorMsg);
        }
    }
}

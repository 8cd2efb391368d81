package com.alibaba.alimei.cmail.impl;

import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;

import unnamed.CMailLogger;
import unnamed.MailForwarder;

/**
 * The mail loaded: a single chat's peer is looked up by profile (MailInterfaceImpl$5$2$1), a
 * group's mail address by its cid (MailInterfaceImpl$5$2$2). The callback opens the chat once the
 * mail is where it must be.
 */
final class MailInterfaceImpl$5$2 implements SDKListener<MailDetailModel> {
    final String cid;
    final ApiEventListener callback;
    final MailInterfaceImpl$5 outer;

    MailInterfaceImpl$5$2(MailInterfaceImpl$5 mailInterfaceImpl$5, String str, ApiEventListener apiEventListener) {
        this.outer = mailInterfaceImpl$5;
        this.cid = str;
        this.callback = apiEventListener;
    }

    @Override
    public final void onSuccess(MailDetailModel mailDetailModel) {
        if (ConversationUtils.isSingleChat(this.cid)) {
            ContactInterface.getInstance().getUserProfile(ConversationUtils.getPeerUid(this.cid), new MailInterfaceImpl$5$2$1(this, mailDetailModel));
        } else {
            MailForwarder.getMailAddressByCid(this.cid, new MailInterfaceImpl$5$2$2(this, mailDetailModel));
        }
    }

    @Override
    public final void onException(AlimeiSdkException alimeiSdkException) {
        String errorCode = (alimeiSdkException == null ? SDKError.Unknown : alimeiSdkException.getApiError()).getErrorCode();
        String errorMsg = (alimeiSdkException == null ? SDKError.Unknown : alimeiSdkException.getApiError()).getErrorMsg();
        CMailLogger.logError("[API]checkSendMailAndChat:queryMailDetail", errorCode, errorMsg);
        if (this.outer.callback != null) {
            this.outer.callback.onException(errorCode, errorMsg);
        }
    }
}

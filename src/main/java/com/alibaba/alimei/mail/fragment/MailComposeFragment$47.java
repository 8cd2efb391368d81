/*
 * Closes the compose activity once an SDK call finishes, whether it succeeded or failed. The
 * result and the exception are both ignored.
 */
package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;

final class MailComposeFragment$47 implements SDKListener<Object> {
    final MailComposeFragment fragment;

    MailComposeFragment$47(MailComposeFragment fragment) {
        this.fragment = fragment;
    }

    public final void onSuccess(Object result) {
        MailComposeFragment.finishActivity(this.fragment);
    }

    /**
     * Failure ends the same way as success, so the screen never stays open waiting on this call.
     */
    public final void onException(AlimeiSdkException sdkException) {
        MailComposeFragment.finishActivity(this.fragment);
    }
}

package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;

final class MailComposeFragment$47 implements SDKListener<Object> {
    final MailComposeFragment this$0;

    MailComposeFragment$47(MailComposeFragment this$0) {
        this.this$0 = this$0;
    }

    /**
     * Success and failure continue the same way, so the next step runs whatever the result.
     */
    public final void onSuccess(Object result) {
        MailComposeFragment.access$27400(this.this$0);
    }

    public final void onException(AlimeiSdkException sdkException) {
        MailComposeFragment.access$27400(this.this$0);
    }
}

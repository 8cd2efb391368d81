package com.alibaba.alimei.mail.fragment;

final class MailComposeFragment$36$2 implements Runnable {
    final MailComposeFragment$36 this$1;
    final String val$e;

    MailComposeFragment$36$2(MailComposeFragment$36 this$1, String str) {
        this.this$1 = this$1;
        this.val$e = str;
    }

    @Override
    public final void run() {
        // The message is handed on even if the activity is gone. The cleanup after it matches the
        // success path.
        MailComposeFragment.access$26900(this.this$1.fragment, this.val$e);
        if (!(this.this$1.fragment.hostActivity == null || this.this$1.fragment.hostActivity.isDestroyed())) {
            this.this$1.fragment.hostActivity.dismissLoadingDialog();
            MailComposeFragment.access$21900(this.this$1.fragment);
            this.this$1.fragment.processingKeys.remove(this.this$1.key);
            this.this$1.fragment.updateLoadingState();
        }
    }
}

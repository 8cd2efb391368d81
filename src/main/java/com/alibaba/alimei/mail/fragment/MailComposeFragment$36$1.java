package com.alibaba.alimei.mail.fragment;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;

final class MailComposeFragment$36$1 implements Runnable {
    final MailComposeFragment$36 this$1;
    final String val$path;

    MailComposeFragment$36$1(MailComposeFragment$36 this$1, String str) {
        this.this$1 = this$1;
        this.val$path = str;
    }

    @Override
    public final void run() {
        // Attaches the file only when the path is non-empty and the file exists.
        if (!TextUtils.isEmpty(this.val$path)) {
            File file = new File(this.val$path);
            if (file.exists()) {
                this.this$1.fragment.addAttachments(Arrays.asList(new Uri[]{Uri.fromFile(file)}));
            }
        }
        // Cleanup runs only while the activity is alive. It removes this request's key and then
        // recomputes the loading state.
        if (!(this.this$1.fragment.hostActivity == null || this.this$1.fragment.hostActivity.isDestroyed())) {
            this.this$1.fragment.hostActivity.dismissLoadingDialog();
            MailComposeFragment.access$21900(this.this$1.fragment);
            this.this$1.fragment.processingKeys.remove(this.this$1.key);
            this.this$1.fragment.updateLoadingState();
        }
    }
}

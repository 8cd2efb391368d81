/*
 * Runs on the UI thread after an attachment import has produced a file path. It attaches the file
 * if it exists, then, while the host activity is alive, ends the loading state for this import's
 * key.
 */
package com.alibaba.alimei.mail.fragment;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;

final class MailComposeFragment$36$1 implements Runnable {
    final MailComposeFragment$36 listener;
    final String path;

    MailComposeFragment$36$1(MailComposeFragment$36 listener, String str) {
        this.listener = listener;
        this.path = str;
    }

    @Override
    public final void run() {
        // An empty path or a missing file skips the attachment but still runs the cleanup below.
        if (!TextUtils.isEmpty(this.path)) {
            File file = new File(this.path);
            if (file.exists()) {
                this.listener.fragment.addAttachments(Arrays.asList(new Uri[]{Uri.fromFile(file)}));
            }
        }
        if (!(this.listener.fragment.hostActivity == null || this.listener.fragment.hostActivity.isDestroyed())) {
            this.listener.fragment.hostActivity.dismissLoadingDialog();
            MailComposeFragment.onAttachmentImported(this.listener.fragment);
            // The key is removed before updateLoadingState, so the loading state reflects only the
            // imports still running.
            this.listener.fragment.processingKeys.remove(this.listener.key);
            this.listener.fragment.updateLoadingState();
        }
    }
}

/*
 * Receives the result of an attachment import tagged with a key. It moves both success and failure
 * onto the UI thread through the runnables that attach the file or show the error, and both clean
 * up the key's loading state. Progress updates are ignored.
 */
package com.alibaba.alimei.mail.fragment;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

final class MailComposeFragment$36 implements ApiEventListener {
    final MailComposeFragment fragment;
    final String key;

    MailComposeFragment$36(MailComposeFragment fragment, String str) {
        this.fragment = fragment;
        this.key = str;
    }

    @Override
    public final void onDataReceived(Object data) {
        String path = (String) data;
        // Nothing is posted when the host activity is null or destroyed, so in that case the key
        // stays in processingKeys.
        if (!(this.fragment.hostActivity == null || this.fragment.hostActivity.isDestroyed())) {
            this.fragment.hostActivity.runOnUiThread(new MailComposeFragment$36$1(this, path));
        }
    }

    @Override
    public final void onException(String errorCode, String message) {
        if (this.fragment.hostActivity != null && !this.fragment.hostActivity.isDestroyed()) {
            this.fragment.hostActivity.runOnUiThread(new MailComposeFragment$36$2(this, message));
        }
    }

    @Override
    public final void onProgress(Object o, int progress) {
    }
}

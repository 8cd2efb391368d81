/*
 * Runs on the UI thread after an attachment import fails. It shows the error message, then ends
 * the loading state for this import's key while the host activity is alive.
 */
package com.alibaba.alimei.mail.fragment;

final class MailComposeFragment$36$2 implements Runnable {
    final MailComposeFragment$36 listener;
    final String message;

    MailComposeFragment$36$2(MailComposeFragment$36 listener, String str) {
        this.listener = listener;
        this.message = str;
    }

    @Override
    public final void run() {
        // The toast is shown before the activity check, so it appears even when the activity is
        // destroyed.
        MailComposeFragment.showToastOnUiThread(this.listener.fragment, this.message);
        if (!(this.listener.fragment.hostActivity == null || this.listener.fragment.hostActivity.isDestroyed())) {
            this.listener.fragment.hostActivity.dismissLoadingDialog();
            MailComposeFragment.onAttachmentImported(this.listener.fragment);
            // The import's key is removed before the loading state is recomputed.
            this.listener.fragment.processingKeys.remove(this.listener.key);
            this.listener.fragment.updateLoadingState();
        }
    }
}

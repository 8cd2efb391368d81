/*
 * Runs on the UI thread with the HTML body loaded from the server. It stores the body in the mail
 * detail model, redraws the body views, shows the quoted HTML, marks the body as loaded and resets
 * the quoted bar.
 */
package com.alibaba.alimei.mail.fragment;

final class MailComposeFragment$53$2 implements Runnable {
    final String htmlResult;
    final MailComposeFragment$53 listener;

    MailComposeFragment$53$2(MailComposeFragment$53 listener, String str) {
        this.listener = listener;
        this.htmlResult = str;
    }

    public final void run() {
        // The model is updated before refreshBodyViews, so the refresh sees the new htmlContent
        // and the loaded flag. A null model skips only this step.
        if (this.listener.fragment.mMailDetailModel != null) {
            this.listener.fragment.mMailDetailModel.htmlContent = this.htmlResult;
            this.listener.fragment.mMailDetailModel.hasMailHtmlBodyLoaded = true;
        }
        this.listener.fragment.refreshBodyViews();
        MailComposeFragment.showQuotedHtml(this.listener.fragment, this.htmlResult, this.htmlResult);
        this.listener.fragment.markBodyLoaded(true);
        if (this.listener.fragment.mQuotedBar != null) {
            // Status 0 is set only after the body is shown, replacing any earlier status on the
            // bar.
            this.listener.fragment.mQuotedBar.setQuotedBarStatus(0);
        }
    }
}

package com.alibaba.alimei.mail.fragment;

final class MailComposeFragment$53$2 implements Runnable {
    final String val$htmlResult;
    final MailComposeFragment$53 this$1;

    MailComposeFragment$53$2(MailComposeFragment$53 this$1, String str) {
        this.this$1 = this$1;
        this.val$htmlResult = str;
    }

    public final void run() {
        if (this.this$1.this$0.mMailDetailModel != null) {
            // The model is updated before refreshBodyViews, so the refresh sees the loaded HTML; a
            // null model still gets the refresh.
            this.this$1.this$0.mMailDetailModel.htmlContent = this.val$htmlResult;
            this.this$1.this$0.mMailDetailModel.hasMailHtmlBodyLoaded = true;
        }
        this.this$1.this$0.refreshBodyViews();
        MailComposeFragment.access$21700(this.this$1.this$0, this.val$htmlResult, this.val$htmlResult);
        this.this$1.this$0.markBodyLoaded(true);
        // Status 0 is set only after the body is marked loaded.
        if (this.this$1.this$0.mQuotedBar != null) {
            this.this$1.this$0.mQuotedBar.setQuotedBarStatus(0);
        }
    }
}

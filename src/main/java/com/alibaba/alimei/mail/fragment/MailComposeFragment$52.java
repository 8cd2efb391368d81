/*
 * Fills the recipient fields from a reply model that the server computed. When no model comes
 * back, it falls back to replyToSender with the compose type and mail detail held since creation.
 * Both callbacks act only while the hosting activity is not destroyed, and progress updates are
 * ignored.
 */
package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.alimei.sdk.model.ReplyMailModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.ActivityStateUtils;

final class MailComposeFragment$52 implements ApiEventListener<ReplyMailModel> {
    final MailComposeFragment.ComposeTypeValue composeTypeValue;
    final MailDetailModel detailModel;
    final MailComposeFragment fragment;

    MailComposeFragment$52(MailComposeFragment fragment, MailComposeFragment.ComposeTypeValue composeTypeValue, MailDetailModel mailDetailModel) {
        this.fragment = fragment;
        this.composeTypeValue = composeTypeValue;
        this.detailModel = mailDetailModel;
    }

    public final void onDataReceived(ReplyMailModel replyMailModel) {
        // A destroyed activity makes this callback a no-op, so the recipient fields are left
        // alone.
        if (!ActivityStateUtils.isDestroyed(this.fragment.getActivity())) {
            this.fragment.isActive();
            if (replyMailModel != null) {
                // To recipients go through addToRecipients. Cc and Bcc go through addCc and
                // addBcc, with both boolean flags false.
                MailComposeFragment.addToRecipients(this.fragment, replyMailModel.getTo());
                this.fragment.addCc(replyMailModel.getCc(), false, false);
                this.fragment.addBcc(replyMailModel.getBcc(), false, false);
                // Returning here keeps a filled-in reply from also running the replyToSender
                // fallback.
                return;
            }
            // A null reply falls back to replyToSender with the compose type and detail model, just
            // as a failed request does.
            MailComposeFragment.replyToSender(this.fragment, this.composeTypeValue, this.detailModel);
        }
    }

    public final void onException(String errCode, String errMsg) {
        if (!ActivityStateUtils.isDestroyed(this.fragment.getActivity())) {
            this.fragment.isActive();
            // A failed request takes the same fallback as a null reply model.
            MailComposeFragment.replyToSender(this.fragment, this.composeTypeValue, this.detailModel);
        }
    }

    /**
     * Progress values are ignored, and only the final result or error matters.
     */
    public final void onProgress(ReplyMailModel data, int progress) {
    }
}

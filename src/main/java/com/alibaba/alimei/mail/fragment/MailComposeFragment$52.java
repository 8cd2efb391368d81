package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.alimei.sdk.model.ReplyMailModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.ActivityStateUtils;

final class MailComposeFragment$52 implements ApiEventListener<ReplyMailModel> {
    final MailComposeFragment.ComposeTypeValue val$composeTypeValue;
    final MailDetailModel val$detailModel;
    final MailComposeFragment this$0;

    MailComposeFragment$52(MailComposeFragment this$0, MailComposeFragment.ComposeTypeValue composeTypeValue, MailDetailModel mailDetailModel) {
        this.this$0 = this$0;
        this.val$composeTypeValue = composeTypeValue;
        this.val$detailModel = mailDetailModel;
    }

    /**
     * Work stops once the activity is destroyed, so no recipients are written into a dead view.
     */
    public final void onDataReceived(ReplyMailModel replyMailModel) {
        if (!ActivityStateUtils.isDestroyed(this.this$0.getActivity())) {
            this.this$0.isActive();
            // Server recipients win; the early return keeps the fallback from also running.
            if (replyMailModel != null) {
                MailComposeFragment.access$26500(this.this$0, replyMailModel.getTo());
                this.this$0.addCc(replyMailModel.getCc(), false, false);
                this.this$0.addBcc(replyMailModel.getBcc(), false, false);
                return;
            }
            // A null reply falls back to access$23000 with the compose type and detail model, just
            // as a failed request does.
            MailComposeFragment.access$23000(this.this$0, this.val$composeTypeValue, this.val$detailModel);
        }
    }

    public final void onException(String errCode, String errMsg) {
        if (!ActivityStateUtils.isDestroyed(this.this$0.getActivity())) {
            this.this$0.isActive();
            MailComposeFragment.access$23000(this.this$0, this.val$composeTypeValue, this.val$detailModel);
        }
    }

    public final void onProgress(ReplyMailModel data, int progress) {
    }
}

package com.alibaba.alimei.mail.fragment;

import android.view.View;

final class MailComposeFragment$15 implements View.OnClickListener {
    final MailComposeFragment value;

    MailComposeFragment$15(MailComposeFragment fragment) {
        this.value = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The tips view leaves the layout before the follow-up call runs.
        this.value.tipsView.setVisibility(View.GONE);
        MailComposeFragment.markTipsClosed(this.value);
    }
}

package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.mail.widget.RecipientsAddressPanel;
import com.alibaba.alimei.sdk.model.AddressModel;

final class MailComposeFragment$8 implements RecipientsAddressPanel.OnReciepientAddListener {
    final MailComposeFragment this$0;

    MailComposeFragment$8(MailComposeFragment this$0) {
        this.this$0 = this$0;
    }

    public final void OnReciepientAdd(AddressModel recipient) {
        // Each recipient from the listener goes straight into the recipients panel, with the flag
        // false.
        this.this$0.toPanel.addAddress(recipient, false);
    }
}

/*
 * Adds every recipient reported by a recipients panel to toPanel, with the flag set to false.
 */
package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.mail.widget.RecipientsAddressPanel;
import com.alibaba.alimei.sdk.model.AddressModel;

final class MailComposeFragment$8 implements RecipientsAddressPanel.OnReciepientAddListener {
    final MailComposeFragment fragment;

    MailComposeFragment$8(MailComposeFragment fragment) {
        this.fragment = fragment;
    }

    public final void OnReciepientAdd(AddressModel recipient) {
        // The recipient always goes to toPanel, whatever panel raised the event.
        this.fragment.toPanel.addAddress(recipient, false);
    }
}

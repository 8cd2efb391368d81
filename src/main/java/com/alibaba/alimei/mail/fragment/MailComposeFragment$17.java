/*
 * Handles selection events from a recipient address panel. A first selection clears the
 * highlighted item in the to, cc and bcc panels. A second selection opens the chosen contact.
 */
package com.alibaba.alimei.mail.fragment;

import android.text.TextUtils;

import com.alibaba.alimei.mail.widget.RecipientsAddressPanel;
import com.alibaba.alimei.sdk.model.AddressModel;

import unnamed.AddressUtils;

final class MailComposeFragment$17 implements RecipientsAddressPanel.OnSelectItemListener {
    final MailComposeFragment value;

    MailComposeFragment$17(MailComposeFragment fragment) {
        this.value = fragment;
    }

    @Override
    public final void onSelectItem(int index) {
        // Index -1 clears the selection in all three panels, whichever panel raised the event.
        this.value.toPanel.setSelectedIndex(-1);
        this.value.ccPanel.setSelectedIndex(-1);
        this.value.bccPanel.setSelectedIndex(-1);
    }

    @Override
    public final void onSecondSelectItem(int index, AddressModel contact) {
        // The contact opens only while the fragment is valid, the contact is non-null and its
        // address is non-empty.
        if (!this.value.isFragmentInvalid() && contact != null) {
            if (!TextUtils.isEmpty(contact.address)) {
                AddressUtils.openContact(this.value.hostActivity, contact.address);
            }
        }
    }
}

/*
 * Runnable that updates attachment visibility for the collapsed or expanded state, based on the
 * fragment's attachment count.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.View;
import com.alibaba.alimei.cmail.widget.AttachmentHorizontalListPanel;

final class MailComposeFragment$16 implements Runnable {
    final MailComposeFragment value;
    final boolean collapsed;

    MailComposeFragment$16(MailComposeFragment fragment, boolean z) {
        this.value = fragment;
        this.collapsed = z;
    }

    @Override
    public final void run() {
        // The value 8 is View.GONE. It stays the default unless the expanded branch finds
        // attachments.
        int i = 8;
        AttachmentHorizontalListPanel attachmentHorizontalListPanel;
        if (this.collapsed) {
            // Collapsed: show the attachment count and hide the panel
            this.value.attachmentCountLayout.setVisibility(this.value.getAttachmentCount() == 0 ? 8 : 0);
            this.value.attachmentCountView.setText(String.valueOf(this.value.getAttachmentCount()));
            attachmentHorizontalListPanel = this.value.attachmentPanel;
            attachmentHorizontalListPanel.setVisibility(i);
            return;
        }
        // Expanded state: the count badge is always hidden, and the panel is visible (0) only when
        // there are attachments.
        this.value.attachmentCountLayout.setVisibility(View.GONE);
        attachmentHorizontalListPanel = this.value.attachmentPanel;
        if (this.value.getAttachmentCount() != 0) {
            i = 0;
        }
        attachmentHorizontalListPanel.setVisibility(i);
    }
}

/*
 * Dialog button handler that removes attachments whose local file can no longer be found, then
 * refreshes the attachment views. It does nothing when the attachment list is null or the check is
 * disabled by configuration.
 */
package com.alibaba.alimei.mail.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.alimei.sdk.model.AttachmentModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttachmentFileUtils;
import unnamed.ConfigUtils;

final class MailComposeFragment$30 implements DialogInterface.OnClickListener {
    final MailComposeFragment fragment;

    MailComposeFragment$30(MailComposeFragment mailComposeFragment) {
        this.fragment = mailComposeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.fragment.attachments != null) {
            if (!ConfigUtils.isAttachmentCheckDisabled()) {
                // Lost items are collected first and removed after the loop, because removing
                // inside the for-each would throw a ConcurrentModificationException.
                List<AttachmentModel> lost = new ArrayList();
                for (AttachmentModel attachment : this.fragment.attachments) {
                    // An attachment counts as lost when it has no content Uri or its file does not
                    // exist.
                    if (TextUtils.isEmpty(attachment.contentUri) || !AttachmentFileUtils.exists(attachment)) {
                        lost.add(attachment);
                    }
                }
                this.fragment.attachments.removeAll(lost);
                this.fragment.refreshAttachmentViews();
            }
        }
    }
}

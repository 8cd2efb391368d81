/*
 * Rebuilds the fragment's attachments from a local query result. It sorts regular attachments into
 * the list and inline ones into the map keyed by id, then refreshes the display.
 */
package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.model.AttachmentModel;

import java.util.List;

import unnamed.CMailLogger;

final class MailComposeFragment$32 implements SDKListener {
    final MailComposeFragment fragment;

    MailComposeFragment$32(MailComposeFragment mailComposeFragment) {
        this.fragment = mailComposeFragment;
    }

    @Override
    public final void onSuccess(Object result) {
        List<AttachmentModel> attachments = (List<AttachmentModel>) result;
        if (!this.fragment.isFragmentInvalid()) {
            // Only the regular list is cleared. Inline entries are replaced by id, so entries from
            // earlier queries stay in the map.
            this.fragment.attachments.clear();
            for (AttachmentModel attachment : attachments) {
                // Type 0 is a regular attachment and type 1 is inline. Any other type is dropped.
                if (attachment.attachmentType == 0) {
                    this.fragment.attachments.add(attachment);
                } else if (attachment.attachmentType == 1) {
                    this.fragment.inlineAttachmentMap.put(attachment.id, attachment);
                }
            }
            this.fragment.refreshAttachments();
        }
    }

    @Override
    public final void onException(AlimeiSdkException exception) {
        CMailLogger.log("refreshAttachmentFromLocal.queryMailAttachments", exception);
    }
}

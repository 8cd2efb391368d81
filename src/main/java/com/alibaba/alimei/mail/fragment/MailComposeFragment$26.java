/*
 * Listens for attachment download events and tracks when the inline attachments of the message
 * being edited are ready. A status of 2 means everything is ready at once. A status of 1 reports a
 * single download, which is merged into the inline map and counted.
 */
package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.framework.eventcenter.EventListener;
import com.alibaba.alimei.sdk.model.AttachmentModel;

import unnamed.EventMessage;

final class MailComposeFragment$26 implements EventListener {
    final MailComposeFragment value;

    MailComposeFragment$26(MailComposeFragment fragment) {
        this.value = fragment;
    }

    @Override
    public final void onEvent(EventMessage event) {
        if ("basic_AttachmentDownload".equals(event.eventType)) {
            if (!this.value.isFragmentInvalid()) {
                AttachmentModel model;
                // Status 2 signals readiness directly, without checking the counts.
                if (event.status == 2) {
                    this.value.onInlineAttachmentsReady();
                    return;
                } else if (event.status == 1) {
                    if (event.data != null && (event.data instanceof AttachmentModel)) {
                        model = (AttachmentModel) event.data;
                        Long tag = model.id;
                        // Only ids already in the inline map are counted. The downloaded Uri is
                        // copied onto the stored model, so later users of the map see the local
                        // content.
                        if (this.value.inlineAttachmentMap.containsKey(tag)) {
                            ((AttachmentModel) this.value.inlineAttachmentMap.get(tag)).contentUri = model.contentUri;
                            this.value.downloadedInlineAttachments.add(model);
                        }
                    }
                    // Readiness is reached when the count of downloaded items equals the map size.
                    // For example, the third download in a map of 3 gives 3 == 3.
                    if (this.value.downloadedInlineAttachments.size() == this.value.inlineAttachmentMap.values().size()) {
                        this.value.onInlineAttachmentsReady();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            return;
        }
        return;
    }
}

/*
 * Puts chat content built by Chat2MailHelper into the compose editor: attachment mentions, emails,
 * URIs, file spaces and mail attachments. The way it is placed depends on the editor type.
 */
package com.alibaba.alimei.mail.fragment;

import android.net.Uri;

import com.alibaba.alimei.cmail.richeditor.RichEditor2;
import com.alibaba.alimei.mail.utils.Chat2MailHelper;
import com.alibaba.alimei.sdk.model.AttachmentModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import java.util.List;

final class MailComposeFragment$50 implements Chat2MailHelper.Chat2MailHelperListener {
    final MailComposeFragment fragment;

    MailComposeFragment$50(MailComposeFragment fragment) {
        this.fragment = fragment;
    }

    public final void onStart() {
        // The loading state is set to false as soon as the helper reports its start.
        this.fragment.setLoading(false);
    }

    public final void onSuccess(String attachmentMentions, String emails, List<Uri> list, List<SpaceDo> fileSpaces, List<AttachmentModel> mailAttachmentFiles) {
        // A RichEditor2 gets the content inserted at the caret. Any other editor gets it appended
        // through appendChatContent.
        if (this.fragment.mEditor instanceof RichEditor2) {
            MailComposeFragment.insertChatContentAtCaret(this.fragment, attachmentMentions, emails, list, fileSpaces, mailAttachmentFiles);
        } else {
            MailComposeFragment.appendChatContent(this.fragment, attachmentMentions, emails, list, fileSpaces, mailAttachmentFiles);
        }
        this.fragment.isActive();
    }
}

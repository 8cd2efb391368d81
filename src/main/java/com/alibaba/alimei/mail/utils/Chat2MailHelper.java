package com.alibaba.alimei.mail.utils;

import android.net.Uri;

import com.alibaba.alimei.sdk.model.AttachmentModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import java.util.List;

/** Turns chat messages into a mail's content. */
public class Chat2MailHelper {

    /**
     * Told when the turning starts and what it gave: the text naming the attachments, the
     * e-mails of the people, the pictures, the space files and the mail attachments.
     */
    public interface Chat2MailHelperListener {
        void onStart();

        void onSuccess(String attachmentMentions, String emails, List<Uri> list, List<SpaceDo> fileSpaces,
                       List<AttachmentModel> mailAttachmentFiles);
    }
}

package com.alibaba.alimei.sdk.api;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.sdk.model.AttachmentModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.alimei.sdk.model.ReplyMailModel;

/** The mail SDK's calls on one account's mails. */
public interface MailApi {

    void queryMailDetail(String mailServerId, boolean withHeader, SDKListener<MailDetailModel> listener);

    void queryAttachmentByAttachmentId(String mailServerId, String attachmentId, SDKListener<AttachmentModel> listener);

    /** A reply to the sender and every other recipient of the mail, ready to be edited. */
    void createReplyAllMail(String mailServerId, SDKListener<ReplyMailModel> listener);

    /** The url of a page that shows the attachment online. */
    void getOnlinePreviewUrl(AttachmentModel attachmentModel, SDKListener<String> listener);
}

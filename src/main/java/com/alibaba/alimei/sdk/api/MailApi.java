package com.alibaba.alimei.sdk.api;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.sdk.model.AddressModel;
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

    /** Sends a new mail from the account to the receivers; answers the mail's id. */
    void sendMail(String subject, String body, java.util.List<AddressModel> to, SDKListener<String> listener);

    /** Forwards the mail to the receivers; answers the id of the mail sent. */
    void forwardMail(String mailServerId, java.util.List<AddressModel> to, SDKListener<String> listener);
}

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

    /**
     * Sends a new mail from the account (from the address given, null for the account's own) to
     * the receivers, with the attachments' files; answers the mail's id.
     */
    void sendMail(String subject, String htmlBody, java.util.List<AddressModel> to, java.util.List<AddressModel> cc,
                  java.util.List<AddressModel> bcc, AddressModel from, java.util.List<AttachmentModel> attachments,
                  SDKListener<String> listener);

    /** The mail's html body, from the server. */
    void loadMailHtmlBodyFromServer(String mailServerId, SDKListener<? super String> listener);

    /** The mail's attachments (regular and inline). */
    void queryMailAttachments(String mailServerId, SDKListener<java.util.List<AttachmentModel>> listener);

    /** The account's draft by its server id; null for none. */
    void queryDraft(String draftServerId, SDKListener<unnamed.MailDraft> listener);

    /** Deletes the account's draft. */
    void deleteDraft(String draftServerId, SDKListener<Object> listener);
}

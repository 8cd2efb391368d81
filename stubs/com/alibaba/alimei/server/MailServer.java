// Stands in for the mail server (the REST/EAS backend the mail SDK talks to): each account's mails,
// their attachments with their content, and the account's settings, kept in memory; the mail
// SDK's calls (MailApi, downloads) are answered from what it holds.
package com.alibaba.alimei.server;

import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.api.MailApi;
import com.alibaba.alimei.sdk.model.AttachmentModel;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.alimei.sdk.model.ReplyMailModel;

import java.util.ArrayList;
import java.util.List;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MailServer {

    /** Larger attachments are not previewed online. */
    public static final long PREVIEW_LIMIT = 20L * 1024 * 1024;

    private static final MailServer INSTANCE = new MailServer();

    private final Map<String, Map<String, Mail>> mailboxes = new HashMap<>();
    private final Map<String, Boolean> previewEnabled = new HashMap<>();
    private long nextAttachmentId = 1;

    public static MailServer getInstance() {
        return INSTANCE;
    }

    private static final class Mail {
        final MailDetailModel detail = new MailDetailModel();
        final Map<String, AttachmentModel> attachments = new LinkedHashMap<>();
        final Map<String, byte[]> contents = new HashMap<>();
        String subject;
        AddressModel from;
        List<AddressModel> to = new ArrayList<>();
        List<AddressModel> cc = new ArrayList<>();
    }

    /** A mail from the sender to the recipients (and those copied) arrives in the account's mailbox. */
    public synchronized void deliver(String account, String mailId, String subject, AddressModel from,
                                     List<AddressModel> to, List<AddressModel> cc) {
        deliver(account, mailId, false);
        Mail mail = mailbox(account).get(mailId);
        mail.subject = subject;
        mail.from = from;
        mail.to.addAll(to);
        mail.cc.addAll(cc);
    }

    /** The reply goes to the sender and the other recipients, the account's own address left out. */
    private synchronized ReplyMailModel replyAll(String account, String mailId) throws AlimeiSdkException {
        Mail mail = mail(account, mailId);
        ReplyMailModel reply = new ReplyMailModel();
        reply.setSubject("Re: " + (mail.subject == null ? "" : mail.subject));
        List<AddressModel> to = new ArrayList<>();
        if (mail.from != null) {
            to.add(mail.from);
        }
        for (AddressModel address : mail.to) {
            if (!account.equalsIgnoreCase(address.address)) {
                to.add(address);
            }
        }
        List<AddressModel> cc = new ArrayList<>();
        for (AddressModel address : mail.cc) {
            if (!account.equalsIgnoreCase(address.address)) {
                cc.add(address);
            }
        }
        reply.setTo(to);
        reply.setCc(cc);
        reply.setFrom(new AddressModel(account));
        reply.setMessageId(mailId);
        return reply;
    }

    /** A mail arrives in the account's mailbox. */
    public synchronized void deliver(String account, String mailId, boolean confidential) {
        Mail mail = new Mail();
        mail.detail.serverId = mailId;
        mail.detail.confidential = confidential;
        mailbox(account).put(mailId, mail);
    }

    /** An attachment of a delivered mail, with its content. */
    public synchronized AttachmentModel attach(String account, String mailId, String attachmentId, String name, byte[] content) throws AlimeiSdkException {
        Mail mail = mail(account, mailId);
        AttachmentModel model = new AttachmentModel();
        model.id = nextAttachmentId++;
        model.attachmentId = attachmentId;
        model.name = name;
        model.size = content.length;
        model.parentItemServerId = mailId;
        mail.attachments.put(attachmentId, model);
        mail.contents.put(attachmentId, content);
        return model;
    }

    public synchronized void setPreviewEnabled(String account, boolean enabled) {
        previewEnabled.put(account, enabled);
    }

    public synchronized boolean isPreviewEnabled(String account) {
        return Boolean.TRUE.equals(previewEnabled.get(account));
    }

    public synchronized byte[] download(String account, String mailId, String attachmentId) throws AlimeiSdkException {
        byte[] content = mail(account, mailId).contents.get(attachmentId);
        if (content == null) {
            throw new AlimeiSdkException(SDKError.Unknown, 404, "attachment not found");
        }
        return content.clone();
    }

    public synchronized String downloadUrl(String account, String mailId, String attachmentId) throws AlimeiSdkException {
        download(account, mailId, attachmentId);
        return "https://mail.invalid/" + account + "/" + mailId + "/" + attachmentId;
    }

    private Map<String, Mail> mailbox(String account) {
        Map<String, Mail> mailbox = mailboxes.get(account);
        if (mailbox == null) {
            mailbox = new LinkedHashMap<>();
            mailboxes.put(account, mailbox);
        }
        return mailbox;
    }

    private Mail mail(String account, String mailId) throws AlimeiSdkException {
        Mail mail = mailbox(account).get(mailId);
        if (mail == null) {
            throw new AlimeiSdkException(SDKError.Unknown, 404, "mail not found");
        }
        return mail;
    }

    private synchronized AttachmentModel attachment(String account, String mailId, String attachmentId) throws AlimeiSdkException {
        AttachmentModel model = mail(account, mailId).attachments.get(attachmentId);
        if (model == null) {
            throw new AlimeiSdkException(SDKError.Unknown, 404, "attachment not found");
        }
        AttachmentModel copy = new AttachmentModel();
        copy.id = model.id;
        copy.attachmentId = model.attachmentId;
        copy.name = model.name;
        copy.size = model.size;
        copy.parentItemServerId = model.parentItemServerId;
        return copy;
    }

    /** The account's mail api, answered from this server. */
    public MailApi mailApi(final String account) {
        return new MailApi() {
            @Override
            public void queryMailDetail(String mailServerId, boolean withHeader, SDKListener<MailDetailModel> listener) {
                MailDetailModel detail;
                try {
                    synchronized (MailServer.this) {
                        detail = mail(account, mailServerId).detail;
                    }
                } catch (AlimeiSdkException e) {
                    listener.onException(e);
                    return;
                }
                listener.onSuccess(detail);
            }

            @Override
            public void queryAttachmentByAttachmentId(String mailServerId, String attachmentId, SDKListener<AttachmentModel> listener) {
                AttachmentModel model;
                try {
                    model = attachment(account, mailServerId, attachmentId);
                } catch (AlimeiSdkException e) {
                    listener.onException(e);
                    return;
                }
                listener.onSuccess(model);
            }

            @Override
            public void createReplyAllMail(String mailServerId, SDKListener<ReplyMailModel> listener) {
                ReplyMailModel reply;
                try {
                    reply = replyAll(account, mailServerId);
                } catch (AlimeiSdkException e) {
                    listener.onException(e);
                    return;
                }
                listener.onSuccess(reply);
            }

            @Override
            public void getOnlinePreviewUrl(AttachmentModel attachmentModel, SDKListener<String> listener) {
                AttachmentModel model;
                try {
                    model = attachment(account, attachmentModel.parentItemServerId, attachmentModel.attachmentId);
                } catch (AlimeiSdkException e) {
                    listener.onException(e);
                    return;
                }
                if (model.size > PREVIEW_LIMIT) {
                    listener.onException(new AlimeiSdkException(SDKError.DentryPreviewFileTooLarge, 413, "file too large"));
                    return;
                }
                listener.onSuccess("https://mail.invalid/preview/" + account + "/" + model.parentItemServerId + "/" + model.attachmentId);
            }
        };
    }
}

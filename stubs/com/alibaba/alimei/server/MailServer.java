// Stands in for the mail server (the REST/EAS backend the mail SDK talks to): each account's mails,
// their attachments with their content, and the account's settings, kept in memory; the mail
// SDK's calls (MailApi, SettingApi, downloads) are answered from what it holds. It also signs
// accounts in (any account: sign-in is a plain stand-in), sends and forwards mails into the
// receivers' mailboxes, and looks up the mail receivers of people and chats (their profiles'
// e-mails, from the user and messaging servers) and the mailbox a group has.
package com.alibaba.alimei.server;

import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.api.MailApi;
import com.alibaba.alimei.sdk.model.AttachmentModel;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.alimei.sdk.model.ReplyMailModel;

import com.alibaba.alimei.idl.model.ReceiverModel;
import com.alibaba.alimei.sdk.api.SettingApi;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModelList;
import com.alibaba.android.user.server.OrgServer;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.server.ImServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MailServer {

    /** Larger attachments are not previewed online. */
    public static final long PREVIEW_LIMIT = 20L * 1024 * 1024;

    private static final MailServer INSTANCE = new MailServer();

    private final Map<String, Map<String, Mail>> mailboxes = new HashMap<>();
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
        String body;
    }

    /** A mail from the sender to the recipients (and those copied) arrives in the account's mailbox. */
    public synchronized void deliver(String account, String mailId, String subject, AddressModel from,
                                     List<AddressModel> to, List<AddressModel> cc) {
        deliver(account, mailId, false);
        Mail mail = mailbox(account).get(mailId);
        mail.subject = subject;
        mail.from = from;
        mail.detail.subject = subject;
        mail.detail.from = from;
        mail.to.addAll(to);
        mail.cc.addAll(cc);
        mail.detail.to = mail.to;
        mail.detail.cc = mail.cc;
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

    /** No account has its attachments' preview in place turned on here (nothing turns it on). */
    public synchronized boolean isPreviewEnabled(String account) {
        return false;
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

            @Override
            public void sendMail(String subject, String body, List<AddressModel> to, SDKListener<String> listener) {
                MailServer.this.sendMail(account, subject, body, to, listener);
            }

            @Override
            public void forwardMail(String mailServerId, List<AddressModel> to, SDKListener<String> listener) {
                MailServer.this.forwardMail(account, mailServerId, to, listener);
            }

            @Override
            public void sendMail(String subject, String htmlBody, List<AddressModel> to, List<AddressModel> cc,
                                 List<AddressModel> bcc, AddressModel from, List<AttachmentModel> attachments,
                                 SDKListener<String> listener) {
                String mailId;
                try {
                    mailId = send(account, subject, htmlBody, to, cc, bcc, from, attachments);
                } catch (AlimeiSdkException e) {
                    listener.onException(e);
                    return;
                }
                listener.onSuccess(mailId);
            }

            @Override
            public void loadMailHtmlBodyFromServer(String mailServerId, SDKListener<? super String> listener) {
                String body;
                try {
                    synchronized (MailServer.this) {
                        body = mail(account, mailServerId).body;
                    }
                } catch (AlimeiSdkException e) {
                    listener.onException(e);
                    return;
                }
                listener.onSuccess(body);
            }

            @Override
            public void queryMailAttachments(String mailServerId, SDKListener<List<AttachmentModel>> listener) {
                List<AttachmentModel> found = new ArrayList<>();
                try {
                    synchronized (MailServer.this) {
                        for (String attachmentId : mail(account, mailServerId).attachments.keySet()) {
                            found.add(attachment(account, mailServerId, attachmentId));
                        }
                    }
                } catch (AlimeiSdkException e) {
                    listener.onException(e);
                    return;
                }
                listener.onSuccess(found);
            }

            @Override
            public void queryDraft(String draftServerId, SDKListener<unnamed.MailDraft> listener) {
                // No draft is saved to the server here: none is found.
                listener.onSuccess(null);
            }

            @Override
            public void deleteDraft(String draftServerId, SDKListener<Object> listener) {
                listener.onException(new AlimeiSdkException(SDKError.Unknown, 404, "draft not found"));
            }
        };
    }

    // ---- folders, the account's own card, and mails with copies and attachments ----

    private final Set<String> foldersSynced = new LinkedHashSet<>();
    private final Map<String, com.alibaba.alimei.contact.model.UserSelfContactModel> selves = new HashMap<>();

    /** The account's own card: its default sender, aliases and extra accounts. */
    public synchronized void setUserSelf(String account, com.alibaba.alimei.contact.model.UserSelfContactModel model) {
        selves.put(account, model);
    }

    /** Who sent the mail in the account's mailbox. */
    public synchronized AddressModel fromOf(String account, String mailId) throws AlimeiSdkException {
        return mail(account, mailId).from;
    }

    /**
     * A new mail from the account (from one of its addresses): it lands in the mailbox of each
     * receiver, those copied and those blind copied, with the attachments' files; answers its id.
     */
    private synchronized String send(String account, String subject, String body, List<AddressModel> to,
                                     List<AddressModel> cc, List<AddressModel> bcc, AddressModel from,
                                     List<AttachmentModel> attachments) throws AlimeiSdkException {
        if (!isSignedIn(account)) {
            throw new AlimeiSdkException(SDKError.Unknown, 401, "not login");
        }
        List<AddressModel> receivers = new ArrayList<>();
        for (List<AddressModel> list : java.util.Arrays.asList(to, cc, bcc)) {
            if (list != null) {
                receivers.addAll(list);
            }
        }
        if (receivers.isEmpty()) {
            throw new AlimeiSdkException(SDKError.Unknown, 400, "no receiver");
        }
        List<byte[]> contents = new ArrayList<>();
        if (attachments != null) {
            for (AttachmentModel attachment : attachments) {
                java.io.File file = unnamed.AttachmentFileUtils.fileOf(attachment);
                try {
                    contents.add(java.nio.file.Files.readAllBytes(file.toPath()));
                } catch (Exception e) {
                    throw new AlimeiSdkException(SDKError.Unknown, 400, "attachment not readable: " + attachment.name);
                }
            }
        }
        String mailId = "sent-" + (nextMailId++);
        mailed(account, receivers);
        AddressModel sender = from == null ? new AddressModel(account) : from;
        for (AddressModel receiver : receivers) {
            deliver(receiver.address, mailId, subject, sender, to == null ? new ArrayList<AddressModel>() : to,
                    cc == null ? new ArrayList<AddressModel>() : cc);
            mail(receiver.address, mailId).body = body;
            for (int i = 0; i < contents.size(); i++) {
                attach(receiver.address, mailId, "att-" + (i + 1), attachments.get(i).name, contents.get(i));
            }
        }
        return mailId;
    }

    /** The account's folders: none until they are synced. */
    public com.alibaba.alimei.sdk.api.FolderApi folderApi(final String account) {
        return new com.alibaba.alimei.sdk.api.FolderApi() {
            @Override
            public void queryFolderByType(int type, SDKListener<com.alibaba.alimei.sdk.model.FolderModel> listener) {
                com.alibaba.alimei.sdk.model.FolderModel folder = null;
                synchronized (MailServer.this) {
                    if (foldersSynced.contains(account)) {
                        folder = new com.alibaba.alimei.sdk.model.FolderModel();
                        folder.id = type;
                        folder.type = type;
                    }
                }
                listener.onSuccess(folder);
            }

            @Override
            public void startSyncFolder(boolean force) {
                synchronized (MailServer.this) {
                    if (isSignedIn(account)) {
                        foldersSynced.add(account);
                    }
                }
            }
        };
    }

    /** Whether the account's folders were synced. */
    public synchronized boolean foldersSynced(String account) {
        return foldersSynced.contains(account);
    }

    /** The account's own card; an account that set none has an empty one. */
    public com.alibaba.alimei.sdk.api.ContactApi contactApi(final String account) {
        return new com.alibaba.alimei.sdk.api.ContactApi() {
            @Override
            public void queryUserSelf(SDKListener<? super com.alibaba.alimei.contact.model.UserSelfContactModel> listener) {
                com.alibaba.alimei.contact.model.UserSelfContactModel model;
                synchronized (MailServer.this) {
                    if (!isSignedIn(account)) {
                        model = null;
                    } else {
                        model = selves.get(account);
                        if (model == null) {
                            model = new com.alibaba.alimei.contact.model.UserSelfContactModel();
                        }
                    }
                }
                if (model == null) {
                    listener.onException(new AlimeiSdkException(SDKError.Unknown, 401, "not login"));
                    return;
                }
                listener.onSuccess(model);
            }
        };
    }

    // ---- accounts, settings, sending and receivers ----

    private final Set<String> signedIn = new LinkedHashSet<>();
    private String currentAccount;
    private final Map<String, Integer> shownTypes = new HashMap<>();
    private final Map<String, String> groupMailboxes = new HashMap<>();
    private long nextMailId = 1;

    /** Signs the account in (any account is let in) and makes it the current one. */
    public synchronized void signIn(String account) {
        signedIn.add(account);
        currentAccount = account;
        mailbox(account);
    }

    /** Signs the account out; no account is current after the current one leaves. */
    public synchronized void signOut(String account) {
        signedIn.remove(account);
        if (account != null && account.equals(currentAccount)) {
            currentAccount = null;
        }
    }

    public synchronized boolean isSignedIn(String account) {
        return account != null && signedIn.contains(account);
    }

    /** The account signed in last and still in, or null. */
    public synchronized String currentAccount() {
        return currentAccount;
    }

    public synchronized void setShownType(String account, int shownType) {
        shownTypes.put(account, shownType);
    }

    /** The account's settings; null for an account that is not signed in. */
    public synchronized SettingApi settingApi(final String account) {
        if (!isSignedIn(account)) {
            return null;
        }
        return new SettingApi() {
            @Override
            public int getShownType() {
                synchronized (MailServer.this) {
                    Integer type = shownTypes.get(account);
                    return type == null ? SHOWN_TYPE_CONVERSATION : type;
                }
            }
        };
    }

    /** Gives the group chat a mailbox: a mail to it reaches the group. */
    public synchronized void setGroupMailbox(String cid, String address) {
        groupMailboxes.put(cid, address);
    }

    /** The mails in the account's mailbox, by id. */
    public synchronized List<String> mailIds(String account) {
        return new ArrayList<>(mailbox(account).keySet());
    }

    public synchronized String subjectOf(String account, String mailId) throws AlimeiSdkException {
        return mail(account, mailId).subject;
    }

    public synchronized String bodyOf(String account, String mailId) throws AlimeiSdkException {
        return mail(account, mailId).body;
    }

    /** A new mail from the account: it lands in each receiver's mailbox; answers its id. */
    private synchronized String send(String account, String subject, String body, List<AddressModel> to) throws AlimeiSdkException {
        if (!isSignedIn(account)) {
            throw new AlimeiSdkException(SDKError.Unknown, 401, "not login");
        }
        if (to == null || to.isEmpty()) {
            throw new AlimeiSdkException(SDKError.Unknown, 400, "no receiver");
        }
        String mailId = "sent-" + (nextMailId++);
        mailed(account, to);
        AddressModel from = new AddressModel(account);
        for (AddressModel receiver : to) {
            deliver(receiver.address, mailId, subject, from, to, new ArrayList<AddressModel>());
            mail(receiver.address, mailId).body = body;
        }
        return mailId;
    }

    /** Forwards a mail of the account to the receivers; a confidential mail is refused. */
    private synchronized String forward(String account, String mailId, List<AddressModel> to) throws AlimeiSdkException {
        Mail mail = mail(account, mailId);
        if (mail.detail.confidential) {
            throw new AlimeiSdkException(SDKError.Unknown, 403, "confidential mail");
        }
        return send(account, "Fwd: " + (mail.subject == null ? "" : mail.subject), mail.body, to);
    }

    /**
     * The mail receivers of the people and of the members of the chats and departments, as the
     * person asks for them: each with an e-mail in their profile, once, the person left out.
     */
    public synchronized List<ReceiverModel> receivers(long openId, List<String> cids, List<Long> uids, List<Long> deptIds) throws AlimeiSdkException {
        List<Long> people = new ArrayList<>();
        if (deptIds != null) {
            for (Long deptId : deptIds) {
                for (Long member : OrgServer.get().memberUids(deptId)) {
                    if (member != openId && !people.contains(member)) {
                        people.add(member);
                    }
                }
            }
        }
        if (cids != null) {
            for (String cid : cids) {
                for (Long member : conversation(openId, cid).members) {
                    if (member != openId && !people.contains(member)) {
                        people.add(member);
                    }
                }
            }
        }
        if (uids != null) {
            for (Long uid : uids) {
                if (uid != null && !people.contains(uid)) {
                    people.add(uid);
                }
            }
        }
        List<ReceiverModel> receivers = new ArrayList<>();
        for (UserProfileModel profile : profiles(people)) {
            if (profile.email != null && !profile.email.isEmpty()) {
                receivers.add(receiver(profile.email, profile.nick));
            }
        }
        return receivers;
    }

    /**
     * The mail address of a chat: a single chat's other member (their profile's e-mail), a
     * group's mailbox; null where there is none.
     */
    public synchronized ReceiverModel addressOf(long openId, String cid) throws AlimeiSdkException {
        ImServer.Conv conv = conversation(openId, cid);
        if (conv.type != 1) {
            String mailbox = groupMailboxes.get(cid);
            return mailbox == null ? null : receiver(mailbox, conv.title);
        }
        List<Long> peers = new ArrayList<>();
        for (Long member : conv.members) {
            if (member != openId) {
                peers.add(member);
            }
        }
        for (UserProfileModel profile : profiles(peers)) {
            if (profile.email != null && !profile.email.isEmpty()) {
                return receiver(profile.email, profile.nick);
            }
        }
        return null;
    }

    private static ReceiverModel receiver(String email, String nick) {
        ReceiverModel receiver = new ReceiverModel();
        receiver.email = email;
        receiver.decEmail = email;
        receiver.nick = nick;
        return receiver;
    }

    private static ImServer.Conv conversation(long openId, String cid) throws AlimeiSdkException {
        ImServer.Conv conv;
        try {
            conv = ImServer.get().getConversation(openId, cid);
        } catch (ImServer.Refused e) {
            throw new AlimeiSdkException(SDKError.Unknown, 404, e.getMessage());
        }
        if (!conv.members.contains(openId)) {
            throw new AlimeiSdkException(SDKError.Unknown, 403, "not a member");
        }
        return conv;
    }

    private static List<UserProfileModel> profiles(List<Long> uids) {
        final List<UserProfileModel> found = new ArrayList<>();
        if (uids.isEmpty()) {
            return found;
        }
        UserServer.get().getUserProfileByUids(uids, new RequestHandler<UserProfileModelList>() {
            @Override
            public void onSuccess(UserProfileModelList result) {
                if (result != null && result.values != null) {
                    found.addAll(result.values);
                }
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
            }
        });
        return found;
    }

    /** The account's calls of sending and forwarding, answered from this server. */
    private void sendMail(String account, String subject, String body, List<AddressModel> to, SDKListener<String> listener) {
        String mailId;
        try {
            mailId = send(account, subject, body, to);
        } catch (AlimeiSdkException e) {
            listener.onException(e);
            return;
        }
        listener.onSuccess(mailId);
    }

    private void forwardMail(String account, String mailId, List<AddressModel> to, SDKListener<String> listener) {
        String forwarded;
        try {
            forwarded = forward(account, mailId, to);
        } catch (AlimeiSdkException e) {
            listener.onException(e);
            return;
        }
        listener.onSuccess(forwarded);
    }

    // ---- the addresses each account mailed, and its card, for the REST API (MailRestServer) ----

    private final Map<String, LinkedHashMap<String, AddressModel>> mailedTo = new HashMap<>();

    private void mailed(String account, List<AddressModel> receivers) {
        LinkedHashMap<String, AddressModel> recent = mailedTo.get(account);
        if (recent == null) {
            recent = new LinkedHashMap<>();
            mailedTo.put(account, recent);
        }
        for (AddressModel receiver : receivers) {
            recent.remove(receiver.address);
            recent.put(receiver.address, receiver);
        }
    }

    /** The addresses the account sent mail to, the latest last, each once. */
    public synchronized List<AddressModel> mailedTo(String account) {
        LinkedHashMap<String, AddressModel> recent = mailedTo.get(account);
        return recent == null ? new ArrayList<AddressModel>() : new ArrayList<>(recent.values());
    }

    /** The account's own card as it set it, or null. */
    public synchronized com.alibaba.alimei.contact.model.UserSelfContactModel userSelfOf(String account) {
        return selves.get(account);
    }
}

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
        String body;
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

            @Override
            public void sendMail(String subject, String body, List<AddressModel> to, SDKListener<String> listener) {
                MailServer.this.sendMail(account, subject, body, to, listener);
            }

            @Override
            public void forwardMail(String mailServerId, List<AddressModel> to, SDKListener<String> listener) {
                MailServer.this.forwardMail(account, mailServerId, to, listener);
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
}

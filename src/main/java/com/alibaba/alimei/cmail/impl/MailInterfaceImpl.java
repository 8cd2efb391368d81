package com.alibaba.alimei.cmail.impl;

import android.app.Application;
import android.content.Context;

import com.alibaba.alimei.framework.utils.encrypt.dynamic.DynamicEncrypt;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

import unnamed.AppContextHolder3;
import unnamed.CacheCleaner;
import unnamed.FolderFilter;
import unnamed.MailUserHelper;

/**
 * The mail module's own side of MailInterface: what MailInterface.getInstance() hands out.
 */
public class MailInterfaceImpl extends MailInterface {
    /** The application's context, which the mail pushes are broadcast on. */
    final Context context = AppContextHolder3.getInstance().getContext();

    /** The mails' avatars and videos are the files the module keeps. */
    @Override
    public void clearCache() {
        CacheCleaner.clearCaches(context);
    }

    /** Which folders the mail pages show, and how their mail lists are shown; made at init. */
    volatile FolderFilter folderFilter;

    /** At start: the folder filter, then (in the background) the mail's encryption and the list's shown type. */
    @Override
    public void init(Application app) {
        FolderFilter filter = new MailInterfaceImpl$11(this);
        folderFilter = filter;
        new Thread("mail-init").start(new MailInterfaceImpl$12(this, new DynamicEncrypt(), filter));
    }

    /**
     * Sends the chat's messages by mail, from the person's mail account, to the members of the
     * chats and to the people given.
     */
    @Override
    public void forwardMessagesByMail(Context context, Conversation conversation, List<String> cids,
                                      List<UserIdentityObject> users, List<Message> messages, ApiEventListener callback) {
        MailUserHelper.checkLogin(null, new MailInterfaceImpl$2(this, cids, users, callback, context, conversation,
                conversation == null ? null : conversation.conversationId(), messages));
    }

    /** Forwards the account's mail (by its server id) to the chat's mail address, in the background. */
    @Override
    public void sendMail(String accountName, String serverId, String cid, ApiEventListener callback) {
        new Thread("mail-api").start(new MailInterfaceImpl$3(this, accountName, callback, cid, serverId));
    }

    /** Opens the mail editor on a new mail to the address and subject given, from the signed-in mail account. */
    @Override
    public void openCompose(android.app.Activity activity, String name, String email, String subject, String source) {
        unnamed.MailNavigator.navToCompose(activity, name, email, subject);
    }

    /**
     * Opens the mail editor on a new mail with the space files as its attachments, once each is downloaded to this
     * phone (a file that can't be is left out).
     */
    @Override
    public void sendFilesAsEmail(final android.app.Activity activity, java.util.ArrayList<com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo> files) {
        final java.util.ArrayList<android.net.Uri> attachments = new java.util.ArrayList<>();
        final java.util.concurrent.atomic.AtomicInteger left = new java.util.concurrent.atomic.AtomicInteger(files.size());
        for (com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo file : files) {
            com.alibaba.dingtalk.cspacebase.space.SpaceInterface.getInstance().downloadFile(file, new ApiEventListener<String>() {
                @Override
                public void onDataReceived(String path) {
                    synchronized (attachments) {
                        attachments.add(android.net.Uri.fromFile(new java.io.File(path)));
                    }
                    done();
                }

                @Override
                public void onException(String code, String reason) {
                    unnamed.CMailLogger.log("sendFilesAsEmail", "space file not downloaded: " + reason);
                    done();
                }

                @Override
                public void onProgress(String data, int progress) {
                }

                private void done() {
                    if (left.decrementAndGet() == 0) {
                        activity.startActivity(new android.content.Intent(activity, com.alibaba.alimei.mail.activity.MailComposeActivity.class)
                                .putParcelableArrayListExtra(com.alibaba.alimei.mail.fragment.MailComposeFragment.EXTRA_ATTACHMENTS, attachments));
                    }
                }
            });
        }
    }

    /**
     * Opens the participant picker of the account's mail (by its server id; the current account for
     * none) once the account is signed in and the mail loaded.
     */
    public void nav2ChooseParticipant(Context context, String accountName, String serverId, android.os.Bundle bundle,
                                      ApiEventListener callback) {
        String account = android.text.TextUtils.isEmpty(accountName) ? unnamed.AlimeiSDKProxy.getCurrentAccountName() : accountName;
        MailUserHelper.checkLogin(account, new MailInterfaceImpl$4(this, serverId, account, context, bundle, callback));
    }

    /**
     * Chats about the account's mail (by its server id; the current account for none) in the chat
     * given: a chat whose person (or group address) took part in the mail opens at once; else the
     * mail is forwarded to the chat's address first (with forward, through forwardMailToChat), then
     * the chat opens. A group without an address shows the no-receiver dialog.
     */
    @Override
    public void checkSendMailAndChat(Context context, String accountName, String serverId, String cid, boolean forward,
                                     ApiEventListener callback) {
        String account = android.text.TextUtils.isEmpty(accountName) ? unnamed.AlimeiSDKProxy.getCurrentAccountName() : accountName;
        MailUserHelper.checkLogin(account, new MailInterfaceImpl$5(this, context, account, serverId, cid, forward, callback));
    }

    /** Forwards the account's mail to the chat's address (email); the callback gets null once it is sent. */
    void forwardMailToChat(Context context, String accountName, com.alibaba.alimei.sdk.model.MailDetailModel mailDetail,
                           String cid, String email, ApiEventListener callback) {
        unnamed.CMailLogger.log("checkSendMailAndChat", "forwardMailToChat, cid:" + cid);
        unnamed.MailForwarder.forwardMail(accountName, mailDetail, email, callback);
    }
}

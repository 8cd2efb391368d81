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
import unnamed.FolderFilter;
import unnamed.MailUserHelper;

/**
 * The mail module's own side of MailInterface: what MailInterface.getInstance() hands out.
 */
public class MailInterfaceImpl extends MailInterface {
    /** The application's context, which the mail pushes are broadcast on. */
    final Context context = AppContextHolder3.getInstance().getContext();

    /** The mails' videos are the files the module keeps. */
    @Override
    public void clearCache() {
        new com.alibaba.alimei.mail.cache.VideoFileCache(context).clear();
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

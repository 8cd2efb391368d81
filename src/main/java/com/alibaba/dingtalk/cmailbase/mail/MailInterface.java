package com.alibaba.dingtalk.cmailbase.mail;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the mail module: without the module there is no mail account or sync to touch.
 */
@RegisterPlugin("module_mail")
public class MailInterface extends BaseConfig {

    public static MailInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(MailInterface.class);
    }

    public static MailInterface getInterfaceImpl() {
        return getInstance();
    }

    public void onUserProfileChanged(UserProfileExtensionObject profile) {
    }

    public void stopMailSync() {
    }

    public void openAccountSetting(android.app.Activity activity) {
    }

    public void openMailLogin(android.content.Context context) {
    }

    /** The mail sign-in a link confirms (its url); as the sign-in above, no screen of this program takes it. */
    public void openMailLogin(android.content.Context context, String url) {
        openMailLogin(context);
    }

    /** Deletes the mail files the module keeps on the device; without the module there are none. */
    public void clearCache() {
    }

    /** The person signed out: the mail sync stops. */
    public void onLogout() {
        stopMailSync();
    }

    // Pages that links ask for and no screen of this program takes yet: each request is logged, and a
    // listener waiting on it is told it failed.
    public void dispatchOrgMail(android.app.Activity activity, long arg1) {
        unnamed.AppLogger.log("MailInterface", "MailInterface", "dispatchOrgMail: not wired to a screen of this program");
    }

    /** Whether the text is an e-mail address. */
    public boolean isValidEmail(java.lang.String email) {
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void openSignatureList(android.app.Activity activity, java.lang.String arg1) {
        unnamed.AppLogger.log("MailInterface", "MailInterface", "openSignatureList: not wired to a screen of this program");
    }

    public void openMailConfig(android.app.Activity activity, java.lang.String arg1) {
        unnamed.AppLogger.log("MailInterface", "MailInterface", "openMailConfig: not wired to a screen of this program");
    }

    public void bindOrgMail(android.app.Activity activity, android.net.Uri uri, android.content.Intent intent) {
        unnamed.AppLogger.log("MailInterface", "MailInterface", "bindOrgMail: not wired to a screen of this program");
    }

    public void openMailGuide(android.app.Activity activity, android.net.Uri uri, android.content.Intent intent) {
        unnamed.AppLogger.log("MailInterface", "MailInterface", "openMailGuide: not wired to a screen of this program");
    }

    public void openDtMailLogin(android.app.Activity activity, android.net.Uri uri, android.content.Intent intent) {
        unnamed.AppLogger.log("MailInterface", "MailInterface", "openDtMailLogin: not wired to a screen of this program");
    }

    /** Where the mail pages are opened from: a link. */
    public String getEntrySource() {
        return "schema";
    }

    public void openOrgMail(android.app.Activity activity, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3) {
        unnamed.AppLogger.log("MailInterface", "MailInterface", "openOrgMail: not wired to a screen of this program");
    }

    public void openMailList(android.content.Context context, java.lang.String arg1) {
        unnamed.AppLogger.log("MailInterface", "MailInterface", "openMailList: not wired to a screen of this program");
    }

    public void openCompose(android.app.Activity activity, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, java.lang.String arg4) {
        unnamed.AppLogger.log("MailInterface", "MailInterface", "openCompose: not wired to a screen of this program");
    }

    public void sendFilesAsEmail(android.app.Activity activity, java.util.ArrayList<com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo> files) {
        unnamed.AppLogger.log("MailInterface", "MailInterface", "sendFilesAsEmail: not wired to a screen of this program");
    }

    public void openMailDetail(android.app.Activity activity, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3) {
        unnamed.AppLogger.log("MailInterface", "MailInterface", "openMailDetail: not wired to a screen of this program");
    }

    /** Sends a chat's messages by mail to the members of chats and to people; without the module it fails. */
    public void forwardMessagesByMail(android.content.Context context, com.alibaba.wukong.im.Conversation conversation,
                                      java.util.List<String> cids, java.util.List<com.alibaba.android.dingtalk.userbase.model.UserIdentityObject> users,
                                      java.util.List<com.alibaba.wukong.im.Message> messages,
                                      com.alibaba.android.dingtalkbase.rpc.ApiEventListener callback) {
        if (callback != null) {
            callback.onException("-1", "no mail module");
        }
    }

    /** Forwards a mail of the account to a chat's mail address; without the module it fails. */
    public void sendMail(java.lang.String accountName, java.lang.String serverId, java.lang.String cid,
                         com.alibaba.android.dingtalkbase.rpc.ApiEventListener callback) {
        if (callback != null) {
            callback.onException("-1", "no mail module");
        }
    }

    /** Whether the mail module stands behind this interface (its implementation, not this base). */
    public boolean hasImpl() {
        return getClass() != MailInterface.class;
    }

    /** The link of the mail assistant's chat; no file names it, so none. */
    public String getMailAssistantUrl() {
        return null;
    }

    /** Binds the mail assistant's chat to the person. */
    public void bindConversation(long uid, String cid) {
        unnamed.AppLogger.log("MailInterface", "MailInterface", "bindConversation " + uid + " " + cid);
    }

    /** Opens the person's mailbox. */
    public void openMailbox(android.app.Activity activity) {
        openMailList(activity, null);
    }
    /** Chats about a mail of the account with the chat's people; without the module it fails. */
    public void checkSendMailAndChat(android.content.Context context, java.lang.String accountName, java.lang.String serverId,
                                     java.lang.String cid, boolean forward,
                                     com.alibaba.android.dingtalkbase.rpc.ApiEventListener callback) {
        if (callback != null) {
            callback.onException("-1", "no mail module");
        }
    }
}

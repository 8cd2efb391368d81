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

    /** The person signed out: the mail sync stops. */
    public void onLogout() {
        stopMailSync();
    }
}

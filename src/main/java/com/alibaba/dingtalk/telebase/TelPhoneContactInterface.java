/*
 * Defines the phone contact plugin registered as "module_telephoneContact" and reached through
 * getInstance. By default, syncing and saving contacts do nothing, and both checks answer false.
 */
package com.alibaba.dingtalk.telebase;

import android.content.Context;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.telebase.models.TelLocalContactObject;

import java.util.List;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;
import unnamed.ContactSyncParams;
import unnamed.ContactPermissionRequest;

@RegisterPlugin("module_telephoneContact")
public class TelPhoneContactInterface extends BaseConfig {
    public static TelPhoneContactInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(TelPhoneContactInterface.class);
    }

    public void syncPhoneContacts(Context context, ContactSyncParams params) {
    }

    public void saveLocalContact(Context context, TelLocalContactObject contactObj) {
    }

    /**
     * False for every request, so callers see contact permission as not granted.
     */
    public boolean checkContactPermission(ContactPermissionRequest request) {
        return false;
    }

    /**
     * No hash matches by default; none of the arguments are read.
     */
    public boolean matchContactHash(String confId, byte[] hashBytes, List<String> hashList) {
        return false;
    }

    public TelPhoneContactInterface() {
        super();
    }

    public TelPhoneContactInterface(boolean empty) {
        super(empty);
    }
}

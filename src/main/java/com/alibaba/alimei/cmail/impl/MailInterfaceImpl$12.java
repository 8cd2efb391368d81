/*
 * Background setup step: prepares the shared encryption helper, initializes the given encryptor
 * with the SDK context under a fixed key name, then copies the mail list's shown type from
 * settings into the folder filter that the outer class passed in.
 */
package com.alibaba.alimei.cmail.impl;

import com.alibaba.alimei.framework.utils.encrypt.dynamic.IEncrypt;
import com.alibaba.alimei.sdk.api.SettingApi;

import unnamed.CMailLogger;
import unnamed.EncryptHelper;
import unnamed.FolderFilter;
import unnamed.MailSdkHelper;

/**
 * 初始化邮件加密并读取邮件列表显示方式
 */
final class MailInterfaceImpl$12 implements Runnable {
    final IEncrypt encrypt;
    final FolderFilter folderFilter;
    final MailInterfaceImpl outer;

    MailInterfaceImpl$12(MailInterfaceImpl mailInterfaceImpl, IEncrypt iEncrypt, FolderFilter folderFilter) {
        this.outer = mailInterfaceImpl;
        this.encrypt = iEncrypt;
        this.folderFilter = folderFilter;
    }

    @Override
    public final void run() {
        EncryptHelper.getInstance().prepare();
        this.encrypt.init(MailSdkHelper.getContext(), "mail_dynamic_key");
        SettingApi settingApi = MailSdkHelper.getSettingApi(null);
        // Without a settings API nothing is assigned, so the filter keeps whatever shownType it
        // already held; only a log line records the failure.
        if (settingApi != null) {
            this.folderFilter.shownType = settingApi.getShownType();
        } else {
            CMailLogger.log("MailInterfaceImpl", "obtain settingApi fail, so set mail list shownType to conversation");
        }
    }
}

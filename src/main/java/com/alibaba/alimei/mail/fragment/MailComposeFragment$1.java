/*
 * Reacts to the result of a folder lookup for the compose fragment's account. When the lookup
 * returns no folder, it starts a folder sync for that account. Errors are ignored.
 */
package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.model.FolderModel;

import unnamed.AlimeiSDKProxy;

final class MailComposeFragment$1 implements SDKListener {
    final MailComposeFragment fragment;

    MailComposeFragment$1(MailComposeFragment mailComposeFragment) {
        this.fragment = mailComposeFragment;
    }

    @Override
    public final void onSuccess(Object result) {
        FolderModel folder = (FolderModel) result;
        // A null result means no folder was found. The sync is started with false, and a non-null
        // folder leaves everything unchanged.
        if (folder == null) {
            AlimeiSDKProxy.getFolderApi(this.fragment.accountName).startSyncFolder(false);
        }
    }

    @Override
    public final void onException(AlimeiSdkException exception) {
    }
}

/*
 * Decides which mail folders the list shows. A null folder is always rejected. When the app is set
 * to show all folders, every other folder passes. Otherwise only the inbox, the sent folder and
 * the folder currently open in the navigator pass.
 */
package com.alibaba.alimei.cmail.impl;

import com.alibaba.alimei.sdk.model.FolderModel;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder;
import unnamed.FolderFilter;
import unnamed.MailNavigator;

/**
 * 构造邮箱过滤器
 */
final class MailInterfaceImpl$11 extends FolderFilter {
    final MailInterfaceImpl outer;

    MailInterfaceImpl$11(MailInterfaceImpl mailInterfaceImpl) {
        this.outer = mailInterfaceImpl;
    }

    @Override
    public final boolean accept(FolderModel folderModel) {
        boolean accepted = false;
        if (folderModel == null) {
            return false;
        }
        if (!ActivityUtils2.showsAllFolders(AppContextHolder.getInstance().getContext())) {
            FolderModel currentFolder = MailNavigator.getCurrentFolder();
            // Folders are matched by id, so the open folder passes even when it is neither inbox
            // nor sent; a null current folder leaves only inbox and sent.
            if ((currentFolder == null || currentFolder.getId() != folderModel.getId()) && !folderModel.isInboxFolder() && !folderModel.isSendFolder()) {
                return accepted;
            }
        }
        accepted = true;
        return accepted;
    }
}

package com.alibaba.dingtalk.cspace.menus;

import com.alibaba.alimei.cspace.model.DentryModel;

import unnamed.LinkShareObject;

/**
 * What a bottom menu of a space file is clicked for: the file, the share link it is about and where
 * the menu was opened from.
 */
public class SpaceMenuParamModel {
    /** The menu opened on the preview page. */
    public static final int FROM_PREVIEW = 1;
    /** The menu opened in the file list. */
    public static final int FROM_FILE_LIST = 2;

    public DentryModel dentry;
    public LinkShareObject linkShareModel;
    public DeleteListener deleteListener;
    public int fromType;
    public String launchParam;
    /** The name of the folder the file lies in. */
    public String dirName;
    /** The name of the person who created the file. */
    public String creatorName;

    /** Told when the person confirms deleting a share link. */
    public interface DeleteListener {
        void onDelete(LinkShareObject linkShare);
    }

    /** The business the file belongs to, sent with what the menu asks of the space. */
    public int bizType;
}

package com.alibaba.android.dingtalkim.base.shortcut.object;

/**
 * An item of the message "through train" toolbar: its title, icon-font glyph and colour, whether
 * the person turned it on (status 1) and the version of the item on the server.
 */
public class ToolbarConfigObject {
    public long mItemId;
    public String mTitle;
    public String mIconFont;
    public String mIconColor;
    public int mStatus;
    public int mSyncVersion;
}

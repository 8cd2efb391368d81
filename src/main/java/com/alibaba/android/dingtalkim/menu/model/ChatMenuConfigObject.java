package com.alibaba.android.dingtalkim.menu.model;

import android.text.TextUtils;

/**
 * An item an org adds to its chats' message menus: its icon, as a media id for a light background and
 * one for a dark background.
 */
public class ChatMenuConfigObject {
    public String iconMediaId;
    public String darkIconMediaId;

    /** The icon for a dark background when asked and given, else the light one. */
    public String getIconMediaId(boolean dark) {
        return dark && !TextUtils.isEmpty(darkIconMediaId) ? darkIconMediaId : iconMediaId;
    }
}

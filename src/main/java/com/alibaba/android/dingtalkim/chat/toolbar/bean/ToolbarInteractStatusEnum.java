package com.alibaba.android.dingtalkim.chat.toolbar.bean;

import android.graphics.drawable.Drawable;

import unnamed.R;
import unnamed.ResourceUtils4;

/**
 * The states of a toolbar plug-in the person interacts with: none yet, the server asked, done, failed. The key
 * names the state's entry in the item's "interactPluginStatus" extension.
 */
public enum ToolbarInteractStatusEnum {
    Default("default", 0),
    Loading("loading", R.drawable.chat_toolbar_status_loading),
    Success("success", R.drawable.chat_toolbar_status_success),
    Fail("fail", R.drawable.chat_toolbar_status_fail);

    private final String key;
    private final int iconRes;

    ToolbarInteractStatusEnum(String key, int iconRes) {
        this.key = key;
        this.iconRes = iconRes;
    }

    public String getKey() {
        return key;
    }

    /** The state's own icon; none for the default state. */
    public Drawable getDefaultIconDrawable() {
        return iconRes == 0 ? null : ResourceUtils4.getDrawable(iconRes);
    }
}

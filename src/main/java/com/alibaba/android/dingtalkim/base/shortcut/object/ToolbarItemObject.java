package com.alibaba.android.dingtalkim.base.shortcut.object;

import java.io.Serializable;
import java.util.Map;

/** One item of a conversation's toolbar: a plug-in, its title, icon, colours and the link it opens. */
public class ToolbarItemObject implements Serializable {
    public long mItemId;
    public long pluginId;
    public String mTitle;
    public String mIconMediaId;
    public String mActionUrl;
    public String mIconBgColor;
    public String mIconBgColorDark;
    public String mIconClickBgColor;
    public String mIconClickBgColorDark;
    /** The preference key marking the item's red dot read; none: no dot. */
    public String redDotKey;
    /** The preference key marking the item's tip seen; none: no tip. */
    public String tipsKey;
    /** Extra settings ("leftIconAnim", "interactPluginStatus": JSON). */
    public Map<String, String> extension;
}

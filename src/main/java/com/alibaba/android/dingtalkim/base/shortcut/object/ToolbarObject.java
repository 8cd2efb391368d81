package com.alibaba.android.dingtalkim.base.shortcut.object;

import java.io.Serializable;
import java.util.List;

/** A conversation's toolbar as the server hands it out. */
public class ToolbarObject implements Serializable {
    /** The items of the bar, in their order. */
    public List<ToolbarItemObject> mItems;
    /** Until when (server ms) the kept copy may be shown without asking again. */
    public long mCacheExpiredMs;
    /** The bar's version; a conversation's "toolbar_version" extension above it asks again. */
    public long mVersion;
    /** The server answered only the expiry and version (items unchanged). */
    public boolean isDegrade;
}

/*
 * Local toolbar cache keyed by conversation id plus language, with read, full save and partial
 * update methods that return an int.
 */
package com.alibaba.android.dingtalkim.chat.toolbar.db;

import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;

public interface IToolbarSource {

    ToolbarObject getToolbar(String cid, String language);

    int saveToolbar(String cid, String language, ToolbarObject toolbar);

    int updateToolbar(String cid, String language, long viewTime, long tipVersion);
}

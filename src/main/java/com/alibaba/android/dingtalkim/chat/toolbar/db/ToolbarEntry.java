/*
 * Maps a conversation's toolbar to one row of a local table and back. toDBEntry flattens a
 * ToolbarObject into columns and stores its item list as a JSON string. fromDB rebuilds the object
 * by parsing that string into ToolbarItemObject entries. reset clears every column field so an
 * entry can be reused.
 */
package com.alibaba.android.dingtalkim.chat.toolbar.db;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;
import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

import unnamed.FastJsonUtils;

@DBTable(name = ToolbarEntry.TABLE_NAME)
public class ToolbarEntry extends BaseTableEntry {

    public final static String TABLE_NAME = "tb_chat_toolbar";

    final static String COLUMN_CID = "cid";
    final static String COLUMN_LANGUAGE = "language";
    final static String COLUMN_EXPIRE_TIME = "expire_time";
    final static String COLUMN_VERSION = "version";
    final static String COLUMN_ITEMS = "items";


    /**
     * Only cid carries the unique index name; language is a plain column.
     */
    @DBColumn(name = COLUMN_CID, uniqueIndexName = "toolbar_id:1", sort = 1)
    private String cid;

    @DBColumn(name = COLUMN_LANGUAGE, sort = 2)
    private String language;

    @DBColumn(name = COLUMN_EXPIRE_TIME, sort = 3)
    private long expireTime;

    @DBColumn(name = COLUMN_VERSION, sort = 4)
    private long version;

    /**
     * JSON array text of the toolbar items, written by toDBEntry and parsed back by fromDB.
     */
    @DBColumn(name = COLUMN_ITEMS, sort = 5)
    private String items;

    /**
     * Returns null when cid is empty or toolbar is null, so callers must check before saving.
     * Language may be null and is stored as given.
     */
    public static ToolbarEntry toDBEntry(String cid, String language, ToolbarObject toolbar) {
        if (TextUtils.isEmpty(cid) || toolbar == null) {
            return null;
        }
        ToolbarEntry toolbarEntry = new ToolbarEntry();
        toolbarEntry.cid = cid;
        toolbarEntry.language = language;
        toolbarEntry.expireTime = toolbar.mCacheExpiredMs;
        toolbarEntry.version = toolbar.mVersion;
        toolbarEntry.items = FastJsonUtils.toJsonString(toolbar.mItems);
        return toolbarEntry;
    }

    /**
     * Null in gives null out. The cid and language columns are not copied into the result; only
     * expiry, version and the parsed items are.
     */
    public static ToolbarObject fromDB(ToolbarEntry toolbarEntry) {
        if (toolbarEntry == null) {
            return null;
        }
        ToolbarObject toolbarObject = new ToolbarObject();
        toolbarObject.mCacheExpiredMs = toolbarEntry.expireTime;
        toolbarObject.mVersion = toolbarEntry.version;
        toolbarObject.mItems = FastJsonUtils.parseArrayAs(toolbarEntry.items, ToolbarItemObject.class);
        return toolbarObject;
    }

    public void reset() {
        this.cid = null;
        this.language = null;
        this.expireTime = 0L;
        this.version = 0L;
        this.items = null;
    }
}

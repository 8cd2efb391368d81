/*
 * Maps one app of an organization to a row of the local REALM_APP table and converts between that
 * row and RealmAppModel. fillWith copies from a model into the entry, toRealmAppModel builds a new
 * model back, and the two boolean flags are stored as int columns holding 1 or 0.
 */
package com.alibaba.android.rimet.realm.appdock.dao;

import com.alibaba.android.rimet.realm.model.RealmAppModel;
import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

import java.io.Serializable;

// =============== RealmApp local cache table ===============
@DBTable(name = RealmAppEntry.TABLE_NAME)
public class RealmAppEntry extends BaseTableEntry implements Serializable {
    public static final String TABLE_NAME = "REALM_APP";

    public static final String GROUP_CUSTOM = "__@custom";
    /**
     * tab 应用
     */
    public static final String GROUP_TAB = "__@tab";


    /**
     * These names are shared with the DBColumn annotations below, so a change here renames the
     * column those annotations declare.
     */
    public static final String COLUMN_APP_ID = "app_id";
    public static final String COLUMN_ORG_ID = "org_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ICON_MEDIA_ID = "icon_media_id";
    public static final String COLUMN_ICON_MEDIA_ID_SELECTED = "icon_media_id_selected";
    public static final String COLUMN_ICON_URL = "icon_url";
    public static final String COLUMN_ACTION = "action";
    public static final String COLUMN_DEFAULT_SELECTED = "selected";
    public static final String COLUMN_GROUP = "group_name";
    public static final String COLUMN_STICK_ON_TAB = "inner_tab";

    /**
     * key - application id
     */
    @DBColumn(sort = 1, name = COLUMN_APP_ID, nullable = false)
    public String appId;
    @DBColumn(sort = 2, name = COLUMN_ORG_ID, nullable = false)
    public long orgId;

    /**
     * Display name
     */
    @DBColumn(sort = 3, name = COLUMN_NAME, nullable = false)
    public String name;

    /**
     * Stash icon media id
     */
    @DBColumn(sort = 4, name = COLUMN_ICON_MEDIA_ID)
    public String iconMediaId;

    /**
     *   icon media id of selected state
     */
    @DBColumn(sort = 10, name = COLUMN_ICON_MEDIA_ID_SELECTED)
    public String iconSelectedMediaId;

    /**
     * Stash icon url
     */
    @DBColumn(sort = 5, name = COLUMN_ICON_URL)
    public String iconUrl;

    /**
     * The built uri-like action
     */
    @DBColumn(sort = 6, name = COLUMN_ACTION)
    public String action;

    /**
     * Stored as 1 for selected and 0 otherwise; any value but 1 reads back as false in
     * toRealmAppModel.
     */
    @DBColumn(sort = 7, name = COLUMN_DEFAULT_SELECTED)
    public int defaultSelected;

    /**
     * Category Group
     */
    @DBColumn(sort = 8, name = COLUMN_GROUP)
    public String group;


    /**
     * 是否可以固定到企业号固定tab
     */
    @DBColumn(sort = 9, name = COLUMN_STICK_ON_TAB)
    public int isStickOnTab;

    /**
     * Copies the model's fields into this entry and returns this for chaining; a null model leaves
     * the entry unchanged. orgId and group are never written here, so on a new entry they stay 0
     * and null.
     */
    public RealmAppEntry fillWith(RealmAppModel app) {
        if (app == null) {
            return this;
        }
        this.appId = app.appId;
        this.name = app.name;
        this.iconMediaId = app.iconMediaId;
        this.iconSelectedMediaId = app.iconSelectedMediaId;
        this.iconUrl = app.iconUrl;
        this.action = app.actionUri;
        // A null or false defaultSelected both become 0, e.g. null gives 0, FALSE gives 0, TRUE
        // gives 1.
        this.defaultSelected = (app.defaultSelected != null && app.defaultSelected) ? 1 : 0;
        this.isStickOnTab = app.isStickOnTab() ? 1 : 0;

        return this;
    }

    /**
     * Builds a fresh model from the row; orgId and group are not copied, and only the exact value
     * 1 turns a flag column into true, so 2 reads as false.
     */
    public RealmAppModel toRealmAppModel() {
        RealmAppModel ret = new RealmAppModel();
        ret.appId = this.appId;
        ret.actionUri = this.action;
        ret.defaultSelected = defaultSelected == 1;
        ret.name = this.name;
        ret.iconMediaId = this.iconMediaId;
        ret.iconSelectedMediaId = this.iconSelectedMediaId;
        ret.iconUrl = this.iconUrl;
        ret.stickOnTab = isStickOnTab == 1;

        return ret;
    }
}

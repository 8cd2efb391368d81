package com.alibaba.android.rimet.realm.model;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * The shortcut bar's apps of one organization, as the shortcut sync sends them: its tab (quick
 * start) apps, its app groups and its bar's menu entries.
 */
public class RealmAppOrgModel {
    @FieldId(1)
    public long orgId;
    @FieldId(2)
    public List<RealmAppModel> quickStartAppList;
    @FieldId(3)
    public List<RealmAppGroupModel> appGroupModelList;
    @FieldId(4)
    public List<EntShortcutBarOrgMenuModel> menuList;
}

package com.alibaba.android.rimet.realm.model;

import java.util.List;

/**
 * The shortcut bar's apps of one organization, as the shortcut sync sends them: its tab (quick
 * start) apps, its app groups and its bar's menu entries.
 */
public class RealmAppOrgModel {
    public long orgId;
    public List<RealmAppModel> quickStartAppList;
    public List<RealmAppGroupModel> appGroupModelList;
    public List<EntShortcutBarOrgMenuModel> menuList;
}

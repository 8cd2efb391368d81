package com.alibaba.android.rimet.realm.model;

import java.util.List;

/**
 * The shortcut bar's apps of one organization, as the shortcut sync sends them.
 */
public class RealmAppOrgModel {
    public List<RealmAppModel> quickStartAppList;
}

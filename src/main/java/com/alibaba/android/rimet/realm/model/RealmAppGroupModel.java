package com.alibaba.android.rimet.realm.model;

import java.util.List;

/**
 * A titled group of an organization's dock apps.
 */
public class RealmAppGroupModel {
    public String groupName;
    public List<RealmAppModel> appModels;
}

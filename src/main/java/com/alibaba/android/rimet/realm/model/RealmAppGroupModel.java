package com.alibaba.android.rimet.realm.model;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * A titled group of an organization's dock apps.
 */
public class RealmAppGroupModel {
    @FieldId(1)
    public String groupName;
    @FieldId(2)
    public List<RealmAppModel> appModels;
}

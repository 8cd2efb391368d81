package com.alibaba.android.rimet.realm.model;

import com.selrovel.idl.FieldId;

/**
 * One menu entry of an organization's shortcut bar: type 1 found, 2 app url, 3 contact admin to edit.
 */
public class EntShortcutBarOrgMenuModel {
    @FieldId(1)
    public Integer type;
    @FieldId(2)
    public String url;
}

package com.alibaba.android.rimet.realm.model;

/**
 * One menu entry of an organization's shortcut bar: type 1 found, 2 app url, 3 contact admin to edit.
 */
public class EntShortcutBarOrgMenuModel {
    public Integer type;
    public String url;
}

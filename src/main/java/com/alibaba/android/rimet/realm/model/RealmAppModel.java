package com.alibaba.android.rimet.realm.model;

import com.selrovel.idl.FieldId;

/**
 * An app of a realm: where it opens and whether it sits on the tab bar.
 */
public class RealmAppModel {
    @FieldId(1)
    public String appId;
    @FieldId(2)
    public String actionUri;
    @FieldId(3)
    public boolean stickOnTab;

    public boolean isStickOnTab() {
        return stickOnTab;
    }

    @FieldId(4)
    public String name;
    @FieldId(5)
    public String iconMediaId;
    @FieldId(6)
    public String iconSelectedMediaId;
    @FieldId(7)
    public String iconUrl;
    @FieldId(8)
    public Boolean defaultSelected;
}

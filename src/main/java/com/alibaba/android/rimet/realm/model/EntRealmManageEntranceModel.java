package com.alibaba.android.rimet.realm.model;

import com.selrovel.idl.FieldId;

/**
 * The realm's manager entrance: its link, unless disabled.
 */
public class EntRealmManageEntranceModel {
    @FieldId(1)
    public Boolean disable;
    @FieldId(2)
    public String link;
}

package com.alibaba.android.rimet.realm.model;

/**
 * The realm's manager entrance: its link, unless disabled.
 */
public class EntRealmManageEntranceModel {
    public Boolean disable;
    public String link;
}

package com.alibaba.android.rimet.realm.model;

/**
 * An app of a realm: where it opens and whether it sits on the tab bar.
 */
public class RealmAppModel {
    public String appId;
    public String actionUri;
    public boolean stickOnTab;

    public boolean isStickOnTab() {
        return stickOnTab;
    }

    public String name;
    public String iconMediaId;
    public String iconSelectedMediaId;
    public String iconUrl;
    public Boolean defaultSelected;
}

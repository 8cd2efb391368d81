package com.alibaba.android.rimet.realm.config.model;

/**
 * A splash of an exclusive realm's config, by its id.
 */
public class EntRealmSplashModel {
    public String splashId;
}

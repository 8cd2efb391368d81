package com.alibaba.android.rimet.realm.model;

/**
 * The trial tip an exclusive realm shows its trainees at the top of the session list.
 */
public class EntRealmTraineeTipsModel {
    public String tips;
}

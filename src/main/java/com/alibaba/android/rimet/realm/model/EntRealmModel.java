package com.alibaba.android.rimet.realm.model;

import java.util.List;

/**
 * A realm (an enterprise's own space) the person belongs to: its id, its type and its organizations.
 */
public class EntRealmModel {
    public Long realmId;
    public Integer realmType;
    public List<EntRealmOrgModel> entRealmOrgModels;
}

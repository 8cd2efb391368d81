package com.alibaba.android.rimet.realm.model;

import unnamed.NumberUtils;

/**
 * An organization inside a realm.
 */
public class EntRealmOrgModel {
    public Long orgId;

    /** The organization's id; 0 when none is given. */
    public long getOrgId() {
        return NumberUtils.toLong(orgId, 0L);
    }
}

package com.alibaba.android.rimet.realm.config.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * The exclusive realm's enterprise config as the server syncs it (stream "43", type 43004), by its
 * version.
 */
public final class EntRealmEnterpriseConfigResult implements Marshal {
    @FieldId(1)
    public Long version;

    @Override
    public final void decode(int fd, Object value) {
        switch (fd) {
            case 1:
                this.version = (Long) value;
                break;
            default:
                break;
        }
    }
}

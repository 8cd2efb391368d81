/*
 * Request body holding only the badge data version; decode sets it for field 1 and ignores any
 * other field number.
 */
package com.alibaba.android.rimet.realm.appbadge.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class ExclusiveAppBadgeQueryRequest implements Marshal {
    /**
     * 红点数据版本号
     */
    @FieldId(1)
    public Long version;

    @Override
    public final void decode(int fd, Object value) {
        switch (fd) {
            case 1:
                this.version = (Long)value;
                break;
            default:
                // do nothing
                break;
        }
    }
}

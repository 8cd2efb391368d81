/*
 * Query carrying a list of organization ids and a type field meant to hold TYPE_USER or TYPE_ORG,
 * filled through decode by field number.
 */
package com.alibaba.android.rimet.realm.appdock.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public final class EntJumpAppQueryModel implements Marshal {

    /**
     * type is meant to hold one of these two values; decode stores whatever integer arrives
     * without checking it against them.
     */
    public static final int TYPE_USER = 1;
    public static final int TYPE_ORG = 2;

    /**
     * {@link #TYPE_USER} 或 {@link #TYPE_ORG}
     */
    @FieldId(1)
    public Integer type;
    /**
     * 组织id列表
     */
    @FieldId(2)
    public List<Long> orgIds;

    @Override
    public final void decode(int fd, Object value) {
        switch (fd) {
            case 1:
                this.type = (Integer)value;
                break;
            case 2:
                this.orgIds = (List<Long>)value;
                break;
            default:
                // do nothing
                break;
        }
    }

}

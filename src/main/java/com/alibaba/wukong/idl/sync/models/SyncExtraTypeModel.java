package com.alibaba.wukong.idl.sync.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** The kind of a sync push: 0 normal, 1 tooLong, 2 tooLong2. */
public class SyncExtraTypeModel implements Marshal {
    @FieldId(1)
    public Integer type;

    @Override
    public void decode(int id, Object o) {
        if (id == 1) {
            type = (Integer) o;
        }
    }
}

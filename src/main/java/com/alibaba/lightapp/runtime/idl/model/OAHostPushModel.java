package com.alibaba.lightapp.runtime.idl.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * A host push as the attendance server sends it: its fields travel as JSON in clientValue.
 */
public final class OAHostPushModel implements Marshal {
    @FieldId(1)
    public String clientValue;

    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.clientValue = (String) value; break;
        }
    }
}

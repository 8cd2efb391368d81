package com.alibaba.lightapp.runtime.idl.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/**
 * The server's word on the hybrid packages of mini apps: which apps it is about (or all of them) and for
 * which business.
 */
public final class HPMUpdatePushModel implements Marshal {
    @FieldId(1)
    public List<String> appIds;

    @FieldId(2)
    public boolean all;

    @FieldId(3)
    public Integer bizType;

    @SuppressWarnings("unchecked")
    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.appIds = (List<String>) value; break;
            case 2: this.all = value != null && (Boolean) value; break;
            case 3: this.bizType = (Integer) value; break;
        }
    }
}

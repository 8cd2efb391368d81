/*
 * Wraps one target user id as the parameter of a free/busy lookup. Its single field is filled by
 * decode at index 1 or set directly.
 */
package com.alibaba.android.calendar.base.interfaces.data.idl;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.io.Serializable;

/**
 *View freebusy param
 */
public final class ViewFreeBusyParam implements Marshal, Serializable {
    private static final long serialVersionUID = 6061620481161636962L;

    @FieldId(1)
    public Long targetUid;

    @Override
    public final void decode(int index, Object value) {
        // Only index 1 is mapped; every other index is ignored.
        switch (index) {
            case 1:
                targetUid = (Long)value;
                break;
            default:
                break;
        }
    }

    @Override
    public final String toString() {
        return "ViewFreeBusyParam{" +
                "targetUid=" + targetUid +
                '}';
    }
}

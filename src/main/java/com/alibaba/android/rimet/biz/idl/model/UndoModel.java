package com.alibaba.android.rimet.biz.idl.model;

import com.selrovel.idl.Marshal;

/**
 * The work tab's latest todo not done yet, as the server syncs it (stream "13"). No file reads a
 * field of it.
 */
public final class UndoModel implements Marshal {
    @Override
    public final void decode(int fd, Object value) {
        // no field is read
    }
}

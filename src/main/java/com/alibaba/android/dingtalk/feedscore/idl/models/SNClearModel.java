package com.alibaba.android.dingtalk.feedscore.idl.models;

import com.selrovel.idl.Marshal;

/**
 * The circle's word that the person's notices are to be cleared, as the server syncs it. No file
 * reads a field of it.
 */
public final class SNClearModel implements Marshal {
    @Override
    public final void decode(int fd, Object value) {
        // no field is read
    }
}

package com.alibaba.android.dingtalkim.models.idl;

import com.selrovel.idl.Marshal;

/**
 * A tag shown on a person's mini profile (no file reads what it holds).
 */
public final class TagModel implements Marshal {

    @Override
    public final void decode(int id, Object value) {
    }
}

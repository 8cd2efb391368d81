package com.alibaba.android.dingtalkim.models.idl;

import com.selrovel.idl.Marshal;

/**
 * An item of an external contact's business in a chat's one box (no file reads what it holds).
 */
public final class BusinessItemModel implements Marshal {

    @Override
    public final void decode(int id, Object value) {
    }
}

package com.alibaba.android.dingtalkim.models.idl;

import com.selrovel.idl.Marshal;

/**
 * A work item shared with a partner in a chat's one box (no file reads what it holds).
 */
public final class WorkItemModel implements Marshal {

    @Override
    public final void decode(int id, Object value) {
    }
}

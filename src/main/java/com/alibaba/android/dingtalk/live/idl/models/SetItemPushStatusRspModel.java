/*
 * Empty reply: decode ignores every field, so any value passed in is discarded.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.Marshal;

public final class SetItemPushStatusRspModel implements Marshal {
    @Override
    public final void decode(int type, Object value) {
    }
}

/*
 * Reply with no fields; decode accepts any field number and stores nothing.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.Marshal;

public final class ShareLiveRecordRspModel implements Marshal {
    @Override
    public final void decode(int type, Object value) {
    }
}

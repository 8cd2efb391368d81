/*
 * Reply holding a LiveStatistics object from field 1; decode ignores other fields, so statistics
 * stays null if it is absent.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class StopLiveRspModel implements Marshal {
    @FieldId(value = 1)
    public LiveStatistics statistics;

    @Override
    public final void decode(int type, Object value) {
        if (type == 1) {
            this.statistics = (LiveStatistics) value;
        }
    }
}

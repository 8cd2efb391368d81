/*
 * Reply whose only field, heartbeatIntervalSeconds, decode takes from field 1 as an Integer; other
 * numbers are ignored.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class StartTimingV2Rsp implements Marshal {
    @FieldId(value = 1)
    public Integer heartbeatIntervalSeconds;

    @Override
    public final void decode(int type, Object value) {
        if (type == 1) {
            this.heartbeatIntervalSeconds = (Integer) value;
        }
    }
}

package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** The answer to a heartbeat; a newer conference comes with it. */
public final class MoziHeartbeatResultModel implements Marshal {
    @FieldId(1)
    public Integer code;

    @FieldId(2)
    public Long statusSeqNum;

    @FieldId(3)
    public Long updateTime;

    @FieldId(4)
    public Integer heartBeatPeriodMillis;

    @FieldId(5)
    public MoziConfInfoModel confInfo;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                code = (Integer) value;
                break;
            case 2:
                statusSeqNum = (Long) value;
                break;
            case 3:
                updateTime = (Long) value;
                break;
            case 4:
                heartBeatPeriodMillis = (Integer) value;
                break;
            case 5:
                confInfo = (MoziConfInfoModel) value;
                break;
            default:
                break;
        }
    }
}

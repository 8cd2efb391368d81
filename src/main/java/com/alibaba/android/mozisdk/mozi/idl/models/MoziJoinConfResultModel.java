package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** The answer to joining. */
public final class MoziJoinConfResultModel implements Marshal {
    @FieldId(1)
    public MoziConfInfoModel confInfo;

    @FieldId(2)
    public Long statusSeqNum;

    @FieldId(3)
    public Long heartBeatPeriodMillis;

    @FieldId(4)
    public Integer totalNum;

    @FieldId(5)
    public Integer activeNum;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                confInfo = (MoziConfInfoModel) value;
                break;
            case 2:
                statusSeqNum = (Long) value;
                break;
            case 3:
                heartBeatPeriodMillis = (Long) value;
                break;
            case 4:
                totalNum = (Integer) value;
                break;
            case 5:
                activeNum = (Integer) value;
                break;
            default:
                break;
        }
    }
}

package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** One end of a point-to-point call. */
public final class MoziSignalingPeerInfoModel implements Marshal {
    @FieldId(1)
    public String userId;

    @FieldId(2)
    public String userDomain;

    @FieldId(3)
    public String deviceId;

    @FieldId(4)
    public String nick;

    @FieldId(5)
    public String ua;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                userId = (String) value;
                break;
            case 2:
                userDomain = (String) value;
                break;
            case 3:
                deviceId = (String) value;
                break;
            case 4:
                nick = (String) value;
                break;
            case 5:
                ua = (String) value;
                break;
            default:
                break;
        }
    }
}

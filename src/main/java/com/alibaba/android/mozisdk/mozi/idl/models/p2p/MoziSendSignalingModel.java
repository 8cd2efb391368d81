package com.alibaba.android.mozisdk.mozi.idl.models.p2p;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSignalingModel;

/** Sends a signalling message. */
public final class MoziSendSignalingModel implements Marshal {
    @FieldId(1)
    public MoziSignalingModel signaling;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                signaling = (MoziSignalingModel) value;
                break;
            default:
                break;
        }
    }
}

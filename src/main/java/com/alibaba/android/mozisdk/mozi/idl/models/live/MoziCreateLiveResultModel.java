/*
 * Holds the reply to a live creation: a code, a cause and a MoziConfLiveModel describing the
 * stream, filled one field per decode call.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziCreateLiveResultModel implements Marshal {
    @FieldId(1)
    public Integer code;

    @FieldId(2)
    public String cause;

    @FieldId(3)
    public MoziConfLiveModel liveInfo;

    @Override
    public final void decode(int fieldId, Object value){
        switch (fieldId) {
            case 1: {
                code = (Integer)value;
                break;
            }
            case 2: {
                cause = (String)value;
                break;
            }
            case 3: {
                // The live info is stored as the given object, and a value of any other non-null
                // type throws ClassCastException.
                liveInfo = (com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveModel)value;
                break;
            }
        }
    }
}

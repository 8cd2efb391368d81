/*
 * Holds the reply to a live info query, with the same field numbering as the live creation reply:
 * code, cause and a MoziConfLiveModel.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziQueryLiveInfoResultModel implements Marshal {
    @FieldId(1)
    public Integer code;

    @FieldId(2)
    public String cause;

    @FieldId(3)
    public MoziConfLiveModel liveInfo;

    @Override
    public final void decode(int fieldId, Object value){
        // Each call sets at most one field, and a second call with the same number replaces the
        // earlier value.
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
                liveInfo = (com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveModel)value;
                break;
            }
        }
    }
}

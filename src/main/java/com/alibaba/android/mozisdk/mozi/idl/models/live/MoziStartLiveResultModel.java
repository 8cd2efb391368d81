/*
 * Holds the reply to starting a live stream: a code, a cause and a MoziConfLiveModel, laid out
 * like the create and query replies.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziStartLiveResultModel implements Marshal {
    @FieldId(1)
    public Integer code;

    @FieldId(2)
    public String cause;

    @FieldId(3)
    public MoziConfLiveModel liveInfo;

    @Override
    public final void decode(int fieldId, Object value){
        // A code sent as a Long instead of an Integer, for example 0L, throws ClassCastException
        // at the cast.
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

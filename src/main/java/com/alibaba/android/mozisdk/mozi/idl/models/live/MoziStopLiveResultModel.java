/*
 * Holds the reply to stopping a live stream, a code and a cause; decode sets field 1 or 2, and
 * each field stays null until its number arrives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziStopLiveResultModel implements Marshal {
    @FieldId(1)
    public Integer code;

    @FieldId(2)
    public String cause;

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
        }
    }
}

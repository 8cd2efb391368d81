/*
 * Holds the reply to a layout update: only a code and a cause, which decode assigns from fields 1
 * and 2 and otherwise leaves null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziUpdateLiveLayoutResultModel implements Marshal {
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

/*
 * Holds the reply to a preview removal: only a code and a cause, each set by decode under field 1
 * or 2, while other numbers change nothing.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziRemoveLivePreviewResultModel implements Marshal {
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

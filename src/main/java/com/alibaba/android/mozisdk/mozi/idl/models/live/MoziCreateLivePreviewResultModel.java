/*
 * Holds the reply to a live preview creation: an Integer code, a cause string and the
 * previewStreamId, each assigned by decode under field numbers 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziCreateLivePreviewResultModel implements Marshal {
    @FieldId(1)
    public Integer code;

    @FieldId(2)
    public String cause;

    @FieldId(3)
    public String previewStreamId;

    @Override
    public final void decode(int fieldId, Object value){
        // Fields that are never decoded stay null, so code must be checked for null before it is
        // unboxed to an int.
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
                previewStreamId = (String)value;
                break;
            }
        }
    }
}

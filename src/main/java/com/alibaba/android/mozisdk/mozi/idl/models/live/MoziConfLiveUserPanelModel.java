/*
 * Names one entry of a layout's panel list by pairing a userId with a sourceType string; decode
 * stores field 1 or 2 and ignores any other number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.live;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public final class MoziConfLiveUserPanelModel implements Marshal {
    @FieldId(1)
    public String userId;

    @FieldId(2)
    public String sourceType;

    @Override
    public final void decode(int fieldId, Object value){
        switch (fieldId) {
            case 1: {
                userId = (String)value;
                break;
            }
            case 2: {
                sourceType = (String)value;
                break;
            }
        }
    }
}

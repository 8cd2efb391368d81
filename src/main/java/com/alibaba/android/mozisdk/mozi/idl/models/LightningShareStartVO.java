package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** A document room opened for sharing. */
public final class LightningShareStartVO implements Marshal {
    @FieldId(1)
    public String roomId;

    @FieldId(2)
    public String docUrl;

    @FieldId(3)
    public Boolean enableTemporaryPermission;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                roomId = (String) value;
                break;
            case 2:
                docUrl = (String) value;
                break;
            case 3:
                enableTemporaryPermission = (Boolean) value;
                break;
            default:
                break;
        }
    }
}

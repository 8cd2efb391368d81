package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** A document sharing joined. */
public final class FlashSharingJoinVO implements Marshal {
    @FieldId(1)
    public String flashSharingId;

    @FieldId(2)
    public String docUrl;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                flashSharingId = (String) value;
                break;
            case 2:
                docUrl = (String) value;
                break;
            default:
                break;
        }
    }
}

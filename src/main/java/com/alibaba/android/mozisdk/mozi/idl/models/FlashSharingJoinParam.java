package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** Joins a document sharing. */
public final class FlashSharingJoinParam implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String flashSharingId;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                flashSharingId = (String) value;
                break;
            default:
                break;
        }
    }
}

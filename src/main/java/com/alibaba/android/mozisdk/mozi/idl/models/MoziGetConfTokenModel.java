package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** Asks for a token of the media room. */
public final class MoziGetConfTokenModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            default:
                break;
        }
    }
}

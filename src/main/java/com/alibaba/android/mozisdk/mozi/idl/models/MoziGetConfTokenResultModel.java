package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** The media room's address and the token to enter it. */
public final class MoziGetConfTokenResultModel implements Marshal {
    @FieldId(1)
    public String endpoint;

    @FieldId(2)
    public String token;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                endpoint = (String) value;
                break;
            case 2:
                token = (String) value;
                break;
            default:
                break;
        }
    }
}

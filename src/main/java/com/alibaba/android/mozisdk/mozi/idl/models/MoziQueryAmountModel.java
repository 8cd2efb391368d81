package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** Asks what is left of a paid function. */
public final class MoziQueryAmountModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String functionKey;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                functionKey = (String) value;
                break;
            default:
                break;
        }
    }
}

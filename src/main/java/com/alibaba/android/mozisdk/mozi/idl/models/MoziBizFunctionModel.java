package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** A paid function of a conference and whether it is on. */
public final class MoziBizFunctionModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String functionKey;

    @FieldId(3)
    public Boolean enable;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                functionKey = (String) value;
                break;
            case 3:
                enable = (Boolean) value;
                break;
            default:
                break;
        }
    }
}

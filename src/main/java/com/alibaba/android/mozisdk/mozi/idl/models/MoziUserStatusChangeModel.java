package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/** Reports self's status in a conference. */
public final class MoziUserStatusChangeModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String requestId;

    @FieldId(3)
    public List<Integer> operations;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                requestId = (String) value;
                break;
            case 3:
                operations = (List<Integer>) value;
                break;
            default:
                break;
        }
    }
}

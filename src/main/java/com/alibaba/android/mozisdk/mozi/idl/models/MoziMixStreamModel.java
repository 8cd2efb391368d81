package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** Sets how a stream is mixed. */
public final class MoziMixStreamModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String streamId;

    @FieldId(3)
    public String value;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                streamId = (String) value;
                break;
            case 3:
                this.value = (String) value;
                break;
            default:
                break;
        }
    }
}

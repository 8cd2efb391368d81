package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** A command to the whole room (1 lock, 2 unlock, 3 mute all, 4 lift it, 5 mute all with no self-unmute). */
public final class MoziRoomCommandModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public Integer commandType;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                commandType = (Integer) value;
                break;
            default:
                break;
        }
    }
}

package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** Books a conference from a calendar event. */
public final class MoziScheduleConfModel implements Marshal {
    @FieldId(1)
    public Long calendarId;

    @FieldId(2)
    public String virtualConferenceId;

    @FieldId(3)
    public Integer confProtocolVersion;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                calendarId = (Long) value;
                break;
            case 2:
                virtualConferenceId = (String) value;
                break;
            case 3:
                confProtocolVersion = (Integer) value;
                break;
            default:
                break;
        }
    }
}

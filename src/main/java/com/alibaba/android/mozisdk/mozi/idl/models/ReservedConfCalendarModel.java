package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** A conference booked from a calendar event. */
public final class ReservedConfCalendarModel implements Marshal {
    @FieldId(1)
    public Long calendarId;

    @FieldId(2)
    public String virtualConferenceId;

    @FieldId(3)
    public String conferenceId;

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
                conferenceId = (String) value;
                break;
            default:
                break;
        }
    }
}

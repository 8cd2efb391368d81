package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/** The person's conferences booked from calendar events. */
public final class ReservedConfCalendarResultModel implements Marshal {
    @FieldId(1)
    public List<ReservedConfCalendarModel> calendars;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                calendars = (List<ReservedConfCalendarModel>) value;
                break;
            default:
                break;
        }
    }
}

package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** Asks for the calendar events of booked conferences. */
public final class ReservedConfCalendarRequestModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}

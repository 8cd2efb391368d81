package com.alibaba.android.calendar.data.idl.model;

import com.selrovel.idl.Marshal;

import java.io.Serializable;

/**
 * Wire model: An event the safety check is asked about. No caller reads its fields yet.
 */
public class SafeCalendarModel implements Marshal, Serializable {

    @Override
    public void decode(int i, Object o) {
    }
}

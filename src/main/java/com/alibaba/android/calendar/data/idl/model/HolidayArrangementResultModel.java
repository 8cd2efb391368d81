package com.alibaba.android.calendar.data.idl.model;

import com.selrovel.idl.Marshal;

import java.io.Serializable;

/**
 * Wire model: The holiday arrangements (days off and make-up work days) the server answers from a start time. No caller reads its fields yet.
 */
public class HolidayArrangementResultModel implements Marshal, Serializable {

    @Override
    public void decode(int i, Object o) {
    }
}

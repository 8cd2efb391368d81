package com.alibaba.android.calendar.base.model.idl;

import java.io.Serializable;

/**
 * Where a calendar comes from: the program itself, a mail account or a subscription.
 */
public class CalendarSourceModel implements Serializable {
    public Integer type;
    public String name;
}

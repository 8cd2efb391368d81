package com.alibaba.android.calendar.base.interfaces;

import java.io.Serializable;

/**
 * What a new schedule is created with: its text, all-day flag, start and end times, reminder,
 * repeat rule and comment. Unset values stay null and the calendar's defaults apply.
 */
public class ScheduleCreateModel implements Serializable {
    public final String content;
    public final Boolean allDay;
    public final Long startTime;
    public final Long endTime;
    public final Integer remindMinutes;
    public final Integer remindType;
    public final Integer repeat;
    public final String comment;

    private ScheduleCreateModel(Builder builder) {
        content = builder.content;
        allDay = builder.allDay;
        startTime = builder.startTime;
        endTime = builder.endTime;
        remindMinutes = builder.remindMinutes;
        remindType = builder.remindType;
        repeat = builder.repeat;
        comment = builder.comment;
    }

    public static class Builder {
        public String content;
        public Boolean allDay;
        public Long startTime;
        public Long endTime;
        public Integer remindMinutes;
        public Integer remindType;
        public Integer repeat;
        public String comment;

        public ScheduleCreateModel build() {
            return new ScheduleCreateModel(this);
        }
    }
}

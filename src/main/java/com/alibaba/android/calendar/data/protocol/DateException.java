package com.alibaba.android.calendar.data.protocol;

/**
 * A recurrence rule or date the calendar can't read.
 */
public class DateException extends Exception {
    public DateException(String message) {
        super(message);
    }
}

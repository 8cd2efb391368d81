package com.alibaba.android.calendarui.widget.weekview

/**
 * Representation of a time amount.
 */
interface Duration {

    /**
     * @return the number of milliseconds in this duration.
     */
    val inMillis: Int
}

package com.alibaba.android.calendarui.widget.base

/**
 * An Int of milliseconds tops out at Int.MAX_VALUE, about 24.8 days.
 */
interface Duration {

    /**
     * @return the number of milliseconds in this duration.
     */
    val inMillis: Int
}

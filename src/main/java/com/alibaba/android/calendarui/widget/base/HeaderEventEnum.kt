/*
 * Selects which kinds of events the header shows: all-day, multi-day, or both.
 */
package com.alibaba.android.calendarui.widget.base

enum class HeaderEventEnum(value: Int) {

    /**
     * 全天事件，多天事件
     */
    AllDayAndMultiDay(0),

    /**
     * 全天事件
     */
    AllDay(1),

    /**
     * 多天事件
     */
    MultiDay(2),
}

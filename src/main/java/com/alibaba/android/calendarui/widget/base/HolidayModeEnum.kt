/*
 * Marks a day as work, rest or neither, each exposed through its string value.
 */
package com.alibaba.android.calendarui.widget.base

enum class HolidayModeEnum(value: String) {

    /**
     * 上班
     */
    WORK("work"),

    /**
     * 休息
     */
    REST("rest"),

    /**
     * 默认值
     */
    NONE("none");

    private val mValue: String = value

    val value: String
        get() = mValue
}

package com.alibaba.android.calendarui.widget.base

/**
 * 天气点击来源
 */
enum class WeatherRecordFrom {

    /**
     * 点击单日预览进入的公共天气页面
     */
    FROM_DIURNAL,

    /**
     * 点击三日预览进入的天气日历
     */
    FROM_THREE_DIURNAL,

    /**
     * 月视图相关
     */
    FROM_MONTH,

    /**
     * 点击月视图天气详情进入的天气日历
     */
    FROM_MONTH_DETAIL,
}

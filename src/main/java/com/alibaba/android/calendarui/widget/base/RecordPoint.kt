package com.alibaba.android.calendarui.widget.base

/**
 * @Description: 各个埋点
 */
enum class RecordPoint {
    /**
     * 月视图内事件点击
     */
    FULL_MONTH_VIEW_ITEM_CLICK,

    /**
     * 月视图创建按钮点击
     */
    FULL_MONTH_POPUP_WINDOW_CREATE_CLICK,


    /**
     * 空窗内创建按钮点击
     */
    FULL_MONTH_POPUP_WINDOW_EMPTY_CREATE_CLICK,

    /**
     * 月视图弹窗内事件点击
     */
    FULL_MONTH_POPUP_WINDOW_ITEM_CLICK,

    /**
     * 月视图内切换前月、后月
     */
    FULL_MONTH_VIEW_CHANGED_MONTH,
}

package com.alibaba.android.calendarui.widget.monthview

import unnamed.MonthViewState

/**
 * @Description: 定义月视图接口
 */
interface IMonthView {

    /**
     * 刷新页面，对外重写刷新
     */
    fun refresh(delay: Boolean)

    /**
     * 获取月视图状态
     */
    fun getViewState(): MonthViewState

}

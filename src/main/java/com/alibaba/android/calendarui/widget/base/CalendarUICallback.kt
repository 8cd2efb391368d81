/*
 * Reports either a typed result or a failure code with reason.
 */
package com.alibaba.android.calendarui.widget.base

/**
 * @Title: Callback
 * @Description: 基础Callback
 */
interface CalendarUICallback<T> {
    fun onSuccess(result: T)
    fun onException(code: String, reason: String)
}

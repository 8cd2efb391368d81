package com.alibaba.android.calendarui.widget.weekview

import android.graphics.Canvas
import android.text.StaticLayout
import unnamed.EventChip

/**
 * Timed events get a text layout that is already measured; all-day and multi-day header events get
 * none and must lay out their own text.
 */
interface IEventDrawer {

    /**
     * Defines a method to draw Event in WeekView.
     */
    fun draw(event: EventChip, canvas: Canvas, textLayout: StaticLayout)

    /**
     * 绘制 header 里可视区域全天事件 (包括多天事件)
     * @param event
     */
    fun drawAllDayEvent(event: EventChip, canvas: Canvas)
}

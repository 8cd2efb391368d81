package com.alibaba.android.calendar.widget.weekview

import android.graphics.Canvas
import android.text.StaticLayout
import unnamed.EventLayoutItem

/**
 * Draws one laid-out event in its bounds, with its text layout where it has one.
 */
interface IEventDrawer {

    fun draw(item: EventLayoutItem, canvas: Canvas, textLayout: StaticLayout?)
}

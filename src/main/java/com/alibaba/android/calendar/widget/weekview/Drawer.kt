package com.alibaba.android.calendar.widget.weekview

import android.graphics.Canvas

/**
 * A layer of the calendar's event view that renders its content onto a [Canvas].
 */
interface Drawer {

    fun draw(canvas: Canvas)
}

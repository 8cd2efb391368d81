package com.alibaba.android.calendarui.widget.weekview

import android.graphics.Canvas

/**
 * A drawing layer that renders its content onto a [Canvas].
 */
interface Drawer {

    /**
     * The drawer needs to take care of what the layer should render here, where and how transparent.
     * You will receive the actual canvas to render to.
     *
     * @param canvas to be drawn on
     */
    fun draw(canvas: Canvas)
}

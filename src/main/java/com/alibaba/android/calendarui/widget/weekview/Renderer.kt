package com.alibaba.android.calendarui.widget.weekview

import android.graphics.Canvas

/**
 * General rendering interface.
 */
interface Renderer {

    /**
     * Renders onto the given canvas.
     * Needs to be taken care of performance.
     *
     * @param canvas is the actual canvas to draw on
     */
    fun render(canvas: Canvas)

    /**
     * @param width new width
     * @param height new height
     */
    fun onSizeChanged(width: Int, height: Int)
}

package com.alibaba.android.calendarui.widget.weekview

import android.view.MotionEvent

/**
 * The Boolean follows the Android touch convention: true means the event was consumed.
 */
interface OnTouchHandler {

    /**
     * Method that want's to handle onTouch event at the [View]
     */
    fun onTouch(event: MotionEvent): Boolean
}

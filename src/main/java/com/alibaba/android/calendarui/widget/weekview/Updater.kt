package com.alibaba.android.calendarui.widget.weekview

/**
 * Updating the view
 */
interface Updater {

    /**
     * Triggers an update of the view.
     */
    fun update()
}

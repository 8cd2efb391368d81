package com.alibaba.android.calendarui.widget.weekview

/**
 * The formatter gets h and m as Ints and returns the label text; implementors redraw on change.
 */
interface TimeFormatterDependent {

    /**
     * An callback that is invoked when the [TimeFormatter] has changed. Implementors should be
     * redrawing the view to reflect the new format.
     */
    fun onTimeFormatterChanged(formatter: (h: Int, m: Int) -> String)
}

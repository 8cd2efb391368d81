package com.alibaba.android.calendarui.widget.weekview

import java.util.Calendar

/**
 * The formatter turns a Calendar into display text; implementors keep it and redraw.
 */
interface DateFormatterDependent {

    /**
     * An callback that is invoked when the [DateFormatter] has changed. Implementors should be
     * redrawing the view to reflect the new format.
     */
    fun onDateFormatterChanged(formatter: (Calendar) -> String)
}

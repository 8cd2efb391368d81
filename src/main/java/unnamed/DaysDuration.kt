/*
 * A Duration counted in whole days. inMillis multiplies the count by 86,400,000 in Int arithmetic,
 * and equality and hashCode both rest only on the day count.
 */
package unnamed

import com.alibaba.android.calendarui.widget.weekview.Duration

class DaysDuration : Duration {

    private var days = 0

    companion object {

        fun ofDays(days: Int) = days

    }

    override val inMillis: Int
        get() = days * 24 * 60 * 60 * 1000

    override fun equals(other: Any?): Boolean {
        return other is DaysDuration && days == other.days
    }

    override fun hashCode(): Int {
        return days
    }

    override fun toString(): String {
        return "Days(days=$days)"
    }


}

/*
 * A Duration counted in whole hours, starting at one hour, whose equality and hash depend only on
 * the hour count.
 */
package unnamed

import com.alibaba.android.calendarui.widget.weekview.Duration

class HoursDuration : Duration {
    private var hours: Int = defaultHours

    /**
     * One hour gives 3,600,000 milliseconds.
     */
    override val inMillis: Int
        get() = hours * 60 * 60 * 1000

    override fun hashCode(): Int {
        return hours
    }

    override fun equals(other: Any?): Boolean {
        return hours == (other as? HoursDuration)?.hours
    }

    override fun toString(): String {
        return "Hours(hours=$hours)"
    }

    companion object {
        val defaultHours: Int
            get() = 1
    }
}

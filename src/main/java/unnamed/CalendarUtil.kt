package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.StaticLayout
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Day arithmetic of the week view, in local time.
 */
object CalendarUtil {

    @JvmStatic
    fun today(): Calendar = startOfDay(Calendar.getInstance())

    @JvmStatic
    fun copy(calendar: Calendar): Calendar = calendar.clone() as Calendar

    @JvmStatic
    fun startOfDay(calendar: Calendar): Calendar = copy(calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    @JvmStatic
    fun isWeekend(date: Calendar): Boolean =
        date.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY

    @JvmStatic
    fun isBefore(date: Calendar, other: Calendar): Boolean = date.dayIndex() < other.dayIndex()

    /** A day the holiday marks name a day off or a shifted working day. */
    @JvmStatic
    fun isSpecialDay(date: Calendar): Boolean {
        val mode = CalendarUi.holidayMode().holidayOf(date)
        return mode != null && mode != com.alibaba.android.calendarui.widget.base.HolidayModeEnum.NONE
    }

    @JvmStatic
    fun dayIndex(date: Calendar): Int = date.dayIndex()

    @JvmStatic
    fun hourOf(calendar: Calendar): Int = calendar.get(Calendar.HOUR_OF_DAY)

    @JvmStatic
    fun minuteOf(calendar: Calendar): Int = calendar.get(Calendar.MINUTE)

    @JvmStatic
    fun getYear(calendar: Calendar): Int = calendar.get(Calendar.YEAR)
}

fun today(): Calendar = CalendarUtil.today()

fun Calendar.copyCalendar(): Calendar = CalendarUtil.copy(this)

fun Calendar.shiftDays(days: Int): Calendar = copyCalendar().apply { add(Calendar.DAY_OF_YEAR, days) }

fun Calendar.addDays(days: Int): Calendar = shiftDays(days)

/** Days since 1970-01-01 in local time; the same day gives the same index at any hour. */
fun Calendar.dayIndex(): Int {
    val local = timeInMillis + get(Calendar.ZONE_OFFSET) + get(Calendar.DST_OFFSET)
    return Math.floorDiv(local, TimeUnit.DAYS.toMillis(1)).toInt()
}

fun Calendar.dayKey(): Int = dayIndex()

fun Calendar.isToday(): Boolean = dayIndex() == today().dayIndex()

fun weekDayIndex(date: Calendar): Int = date.get(Calendar.DAY_OF_WEEK)

fun isSameDay(first: Calendar, second: Calendar): Boolean = first.dayIndex() == second.dayIndex()

/** The dates within the view's first and last date. */
fun List<Calendar>.filterDates(viewState: WeekViewState): List<Calendar> = filter { date ->
    viewState.minDate?.let { date.dayIndex() >= it.dayIndex() } ?: true &&
        viewState.maxDate?.let { date.dayIndex() <= it.dayIndex() } ?: true
}

internal lateinit var mainHandler: Handler

internal fun ensureInitialized() {
    if (!::mainHandler.isInitialized) {
        mainHandler = Handler(Looper.getMainLooper())
    }
}

val Paint.textHeight: Int get() = (descent() - ascent()).roundToInt()

fun withTranslation(canvas: Canvas, x: Float, y: Float, block: Canvas.() -> Unit) = canvas.withTranslation(x, y, block)

/** The width of the widest line. */
fun StaticLayout.widthOf(): Int = (0 until lineCount).maxOfOrNull { ceil(getLineWidth(it)).toInt() } ?: 0

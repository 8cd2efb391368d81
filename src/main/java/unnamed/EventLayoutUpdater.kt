/*
 * Rebuilds the shared layouts list from the cache's current event chip. When that chip's position
 * is a timed event, the list gets two entries, start time first and end time second. Each entry
 * pairs the minutes past viewState.firstHour with a layout from LayoutFactory.
 */
package unnamed

import android.text.StaticLayout
import com.alibaba.android.calendarui.widget.weekview.Updater

internal class EventLayoutUpdater(
        private val viewState: WeekViewState,
        private val layouts: ArrayList<Pair<Int, StaticLayout>>,
        private val eventChipsCacheProvider: () -> EventChipsCache2?
) : Updater {

    private val lastStartMillis: Long = -1
    private val lastEndMillis: Long = -1

    override fun update() {
        val event = eventChipsCacheProvider()?.eventChip?.position as? EventPosition.TimedEvent<*>
        // A missing cache, a missing chip or a non-timed position clears the list. Start and end
        // both at -1 millis return early and leave the previous layouts untouched.
        when {
            event == null -> layouts.clear()
            event.start.timeInMillis == -1L && event.end.timeInMillis == -1L -> return
            else -> {
                layouts.clear()
                CalendarUtil.hourOf(event.start).let { startHour ->
                    val minuteOfDay = (startHour - viewState.firstHour) * 60 + CalendarUtil.minuteOf(event.start)
                    layouts.add(
                            Pair(minuteOfDay,
                                    LayoutFactory.create(
                                            bounds = viewState.boundsProvider(startHour, CalendarUtil.minuteOf(event.start)),
                                            chipStyle = viewState.eventChipStyle
                                    )
                            )
                    )
                }
                CalendarUtil.hourOf(event.end).let { endHour ->
                    val minuteOfDay = (endHour - viewState.firstHour) * 60 + CalendarUtil.minuteOf(event.end)
                    layouts.add(
                            Pair(
                                    minuteOfDay,
                                    LayoutFactory.create(
                                            bounds = viewState.boundsProvider(endHour, CalendarUtil.minuteOf(event.end)),
                                            chipStyle = viewState.eventChipStyle
                                    )
                            )
                    )
                }
            }
        }
    }


}

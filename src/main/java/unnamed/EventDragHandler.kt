/*
 * Turns touches on a week view into taps, long presses, resizes and drags of one event chip.
 * onTouch is the entry point. On ACTION_DOWN it fetches a chip through onFetchEvent, and
 * isTouchOnEvent records where the touch began along with copies of the chip's start and end. On
 * ACTION_MOVE those snapshots and pixelsToMillis give new times, through the start or end handle
 * or through dragEvent for the whole body. Moves near the top or bottom scroll vertically, and
 * moves near a side edge post EdgeScrollTask to slide one day.
 */
package unnamed

import android.content.Context
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.alibaba.android.calendarui.widget.weekview.OnTouchHandler
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import unnamed.EventPosition.TimedEvent

class EventDragHandler(
    context: Context,
    private val viewState: WeekViewState,
    private val touchHandler: TouchHandler,
    private val onFetchEvent: () -> EventChip?,
    private val onRemoveEvent: (EventChip) -> Unit,
    private val onInvalidation: () -> Unit
) : GestureDetector.SimpleOnGestureListener(), OnTouchHandler {

    /**
     * Slides the view one day width toward scrollDirection, then moves the dragged event onto
     * scrollCalendar at the last touch height. Each ACTION_MOVE near a side edge posts it again
     * after 200 ms, and removing its own pending callbacks first leaves no older copy queued.
     */
    private inner class EdgeScrollTask : Runnable {
        override fun run() {
            ensureInitialized()
            mainHandler.removeCallbacks(this)
            // A touch that left the side zone or ended, both of which set direction 0, stops any
            // running slide instead of starting one.
            if (scrollDirection == 0) {
                edgeScroller.stop()
                return
            }
            // Direction 1 lowers the x offset by one day width, bringing the day on the right into
            // view, and direction -1 raises it.
            val newOffset = viewState.scrollOffset.x - scrollDirection * viewState.dayWidth()
            // Shared by onEnd and onDone, so the event is placed again whichever way the animation
            // finishes; it acts only on timed events and uses lastY, the latest touch height.
            val updateEventRunnable: () -> Unit = {
                touchedEvent?.also {
                    (it.position as? TimedEvent<*>)?.run {
                        dragEvent(
                            this,
                            lastY,
                            scrollCalendar,
                            it
                        )
                    }
                }
                onInvalidation()
            }
            edgeScroller.start(
                viewState.scrollOffset.x,
                newOffset,
                200.toLong(),
                onUpdate = {
                    viewState.scrollOffset.x = it
                    onInvalidation()
                },
                onEnd = { updateEventRunnable() },
                onDone = { updateEventRunnable() }
            )
        }
    }

    /**
     * Receives the events forwarded for body touches and reports taps and long presses back
     * through this listener.
     */
    private val gestureDetector = GestureDetector(context, this)

    /**
     * Touch position and vertical scroll offset at the moment the chip was hit; pixelsToMillis
     * measures drag distance from these.
     */
    private var startY = 0.0f
    private var startX = 0.0f
    private var startOffset = 0.0f
    private var touchedEvent: EventChip? = null
    /**
     * Copies of the chip's start and end taken at the hit test. Each move recomputes times from
     * these rather than from the already moved event, so steps do not add up across moves.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null
    private var lastY = 0.0f
    private var lastX = 0.0f
    /**
     * Set by isTouchOnEvent together with handleTouched, and never both true, since the body is
     * only tested when neither handle was hit.
     */
    private var touchedBody = false
    private var handleTouched = false
    private var startHandleTouched = false
    private var scrollDirection = 0 // Value -1 - day on left, value 1 - day on right
    /**
     * The day beside the event chosen for an edge scroll, read by EdgeScrollTask when its slide
     * ends.
     */
    private var scrollCalendar: Calendar? = null
    /**
     * Last non-zero delta reported by hasTimeChanged, shared by resizing and dragging.
     */
    private var lastTimeDelta = 0L

    private val edgeScroller = HeightAnimator()
    private val edgeScrollTask = EdgeScrollTask()

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        touchHandler.handleTap(e.x, e.y)
        return super.onSingleTapUp(e)
    }

    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)
        touchHandler.handleLongPress(e.x, e.y)
    }

    override fun onTouch(event: MotionEvent): Boolean {
        // Captured before this event is handled, so a move or up returns whether a chip was
        // already held.
        val handle: Boolean = touchedEvent != null
        when (event.action) {
            // A fresh press with no chip held asks for one; with none, the event is not consumed.
            // Otherwise control falls through to the hit test after the when.
            MotionEvent.ACTION_DOWN -> if (touchedEvent == null) {
                touchedEvent = onFetchEvent()
                if (touchedEvent == null) return false
            }
            MotionEvent.ACTION_MOVE -> {
                val chip = touchedEvent ?: return handle
                lastY = event.y
                lastX = event.x
                // Handle drags resize the event and return early, skipping the body drag code
                // below.
                if (handleTouched) {
                    if (startCalendar == null || endCalendar == null) return handle
                    (chip.position as? TimedEvent<*>)?.also { timedEvent ->
                        edgeSpeed(event).also {
                            // Vertical auto-scroll adds the speed to scrollOffset.y and keeps it
                            // between -viewHeight and 0. For example, speed 30 turns an offset of
                            // -100 into -70, while an offset of -10 would be capped at 0.
                            if (it != 0f) {
                                val offset = it + viewState.scrollOffset.y
                                viewState.scrollOffset.y =
                                    if (offset > 0.0f) 0.0f else max(offset, -viewState.viewHeight.toFloat())
                            }
                        }
                        // Measured from the touch-down snapshot, so each move sets absolute times
                        // from startCalendar or endCalendar.
                        val delta = pixelsToMillis(lastY)
                        if (startHandleTouched) {
                            // The start stays within its day and at least 30 minutes before the end
                            val minTime = CalendarUtil.startOfDay(timedEvent.start).timeInMillis
                            // Example: for an event ending at 10:00, the start can go no later
                            // than 09:30 and no earlier than that day's midnight, however far the
                            // handle moves.
                            val maxTime = timedEvent.end.timeInMillis - 0x1B7740
                            timedEvent.start = CalendarUtil.copy(startCalendar!!).apply {
                                timeInMillis = max(minTime, min(timeInMillis + delta, maxTime))
                            }
                            EventLayoutUtils.relayout(
                                chip = chip,
                                state = viewState
                            )
                        } else {
                            // The end stays before the next midnight and at least 30 minutes after the start
                            val maxTime = CalendarUtil.startOfDay(timedEvent.start).timeInMillis + 0x5265C00
                            val minTime = timedEvent.start.timeInMillis + 0x1B7740
                            timedEvent.end = CalendarUtil.copy(endCalendar!!).apply {
                                timeInMillis = min(maxTime, max(timeInMillis + delta, minTime))
                            }
                        }
                        // Fires onEventResized only when the delta reaches a new 15-minute step,
                        // not on every move.
                        if (hasTimeChanged(delta)) touchHandler.eventChangeListener?.onEventResized()
                        onInvalidation()
                    }
                    return handle
                }
                // A body drag starts only once the finger has moved at least the minimum fling
                // velocity value, taken as pixels, along one axis. Smaller moves are ignored, so a
                // tap does not shift the event.
                if (startCalendar == null ||
                    (abs(lastX - startX) < ViewConfiguration.getMinimumFlingVelocity()
                            && abs(lastY - startY) < ViewConfiguration.getMinimumFlingVelocity())
                ) return handle
                touchedBody = false
                gestureDetector.onTouchEvent(event)
                (chip.position as? TimedEvent<*>)?.also { timedEvent ->
                    val x = event.x
                    edgeSpeed(event).also {
                        if (it != 0f) {
                            val offset = it + viewState.scrollOffset.y
                            viewState.scrollOffset.y =
                                if (offset > 0.0f) 0.0f else max(offset, -viewState.viewHeight.toFloat())
                        }
                    }
                    // Within 200 px of the visible left edge selects the previous day (-1), and
                    // within 200 px of the right edge the next day (1); otherwise 0. The left test
                    // wins if both hold.
                    scrollDirection = if (event.x - viewState.visibleRect().left < 200.0f) {
                        -1
                    } else {
                        1.takeIf { viewState.visibleRect().right - event.x < 200.0f } ?: 0
                    }
                    var calendar: Calendar? = null
                    if (scrollDirection == 0) {
                        // Keeps the last column whose x value is not greater than the touch and
                        // stops at the first column to its right, so dayColumns must iterate in
                        // ascending x. A touch left of every column leaves calendar null, and
                        // dragEvent then keeps the event's own day.
                        for ((key, value) in viewState.dayColumns) {
                            if (x < value) break
                            calendar = key
                        }
                    } else {
                        // Calendar stays null in this branch, so this move keeps the event on its
                        // current day until EdgeScrollTask moves it to scrollCalendar.
                        scrollCalendar = CalendarUtil.startOfDay(calendar = timedEvent.start).apply {
                            add(6, scrollDirection)
                        }
                        ensureInitialized()
                        mainHandler.postDelayed(edgeScrollTask, 200.toLong())
                    }
                    dragEvent(
                        event = timedEvent,
                        eventY = lastY,
                        day = calendar,
                        chip = chip
                    )
                    onInvalidation()
                }
                return handle
            }
            // Ends a resize by clearing the handle flags, or passes the up to the gesture detector
            // for a body touch so it can report a tap. Edge scrolling is cancelled and the chip
            // released, while startCalendar and endCalendar stay until the next hit test.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchedEvent?.also {
                    if (handleTouched == true) {
                        handleTouched = false
                        startHandleTouched = false
                    } else if (touchedBody) gestureDetector.onTouchEvent(event)
                }
                scrollDirection = 0
                ensureInitialized()
                mainHandler.removeCallbacks(edgeScrollTask)
                touchedEvent = null
                return handle
            }
            else -> return handle
        }
        // Reached only from ACTION_DOWN. A press that misses the chip and both handles clears the
        // snapshots and removes the chip through onRemoveEvent, yet the event is still consumed.
        if (!isTouchOnEvent(event)) {
            startCalendar = null
            endCalendar = null
            startOffset = 0.0f
            startY = startOffset
            startX = startY
            touchedEvent?.also {
                onRemoveEvent(it)
                onInvalidation()
            }
        }
        return true
    }

    /**
     * Hit-tests the press and, on a hit, records the drag snapshots. Each handle is a square of
     * side twice touchRadius centred on it, and the start handle is tested first, so it wins where
     * the squares overlap.
     */
    private fun isTouchOnEvent(event: MotionEvent): Boolean {
        if (touchedEvent == null) {
            touchedEvent = onFetchEvent() ?: return false
        }
        return touchedEvent!!.run {
            val radius = viewState.touchRadius.toFloat()
            startHandleTouched = isInside(
                event,
                RectF().apply {
                    left = startHandle.x - radius
                    right = startHandle.x + radius
                    top = startHandle.y - radius
                    bottom = startHandle.y + radius
                }
            )
            var touched = startHandleTouched ||
                    isInside(
                        event,
                        RectF().apply {
                            left = endHandle.x - radius
                            right = endHandle.x + radius
                            top = endHandle.y - radius
                            bottom = endHandle.y + radius
                        }
                    )
            handleTouched = touched
            if (!touched) {
                // Only a body hit reaches the gesture detector here, starting its tap and
                // long-press tracking; handle hits never do.
                touched = isInside(event, bounds)
                touchedBody = touched
                if (touched) {
                    gestureDetector.onTouchEvent(event)
                }
            }
            if (touched) {
                startY = event.y
                startX = event.x
                startOffset = viewState.scrollOffset.y
                startCalendar = CalendarUtil.copy(calendar = position.start)
                endCalendar = CalendarUtil.copy(calendar = position.end)
            }
            touched
        }
    }

    /**
     * True only for a non-zero delta that differs from the last reported one. Example: deltas of
     * 0, 15, 15 and 30 minutes report on the second and fourth calls only.
     */
    private fun hasTimeChanged(delta: Long): Boolean =
        (delta != 0L && lastTimeDelta != delta).also { changed ->
            if (changed) {
                lastTimeDelta = delta
            }
        }

    /**
     * Moves the whole event to day at the dragged height from the start and end snapshots. If both
     * moved times fall on that day they are applied as they are; otherwise the duration is kept
     * and the event is pinned to the day's start or end, depending on the drag direction.
     */
    private fun dragEvent(
        event: TimedEvent<*>,
        eventY: Float,
        day: Calendar?,
        chip: EventChip
    ) {
        val delta = pixelsToMillis(eventY)
        val inDelta = event.end.timeInMillis - event.start.timeInMillis
        // A null day, from a touch left of every column or an edge scroll in progress, keeps the
        // event on its current day.
        val day = day ?: event.start
        // Copies the year and field 6 from day into the snapshot, keeping its time of day, then
        // adds the drag delta.
        val start = startCalendar?.run {
            CalendarUtil.copy(calendar = this).apply {
                set(1, CalendarUtil.getYear(calendar = day))
                set(6, day.get(6))
                timeInMillis = timeInMillis.plus(delta)
            }
        }
        val end = endCalendar?.run {
            CalendarUtil.copy(calendar = this).apply {
                set(1, CalendarUtil.getYear(calendar = day))
                set(6, day.get(6))
                // An end exactly at midnight is pushed forward by the same offset used as the
                // next-midnight bound when resizing, so after moving to day it stays after the
                // start.
                if (timeInMillis == CalendarUtil.startOfDay(this).timeInMillis)
                    timeInMillis = timeInMillis.plus(0x5265C00)
                timeInMillis = timeInMillis.plus(delta)
            }
        }
        // Without a hit test there are no snapshots, and nothing is moved.
        if (start == null || end == null) return
        if (hasTimeChanged(delta)) touchHandler.onEventTimeChanged()
        ensureInitialized()
        var sameDay = false
        if (isSameDay(start, day)) {
            ensureInitialized()
            sameDay = isSameDay(end, day)
        }
        // Example: a 45-minute event at 23:00 dragged down by 30 minutes would end at 00:15 the
        // next day. It is pinned to end at the next midnight and start at 23:15. Dragging up past
        // midnight instead pins the start to the day's start.
        if (sameDay) {
            event.start = start
            event.end = end
        } else if (delta >= 0) {
            event.end.timeInMillis = CalendarUtil.startOfDay(
                calendar = day
            ).timeInMillis.plus(0x5265C00)
            event.start.timeInMillis = event.end.timeInMillis.minus(inDelta)
        } else {
            event.start = CalendarUtil.startOfDay(calendar = day)
            event.end.timeInMillis =
                event.start.timeInMillis.plus(inDelta)
        }
        EventLayoutUtils.relayout(chip, viewState)
    }

    private fun isInside(event: MotionEvent, rect: RectF): Boolean =
        event.x >= rect.left && event.x <= rect.right &&
                event.y >= rect.top && event.y <= rect.bottom

    // Converts the vertical drag distance into whole 15-minute steps
    private fun pixelsToMillis(y: Float): Long =
        (y - startY + (startOffset - viewState.scrollOffset.y)).run {
            (div(viewState.hourHeight) * 4.0f).toInt()
        }.run {
            // The distance includes any scroll since touch-down, and toInt truncates toward zero.
            // Example: hourHeight 60 and a 40 px drag give 2.67, so 2 steps or 1,800,000 ms; -40
            // px gives -2 steps.
            times(900000.toLong())
        }

    // Auto-scroll speed while the touch is within 200px of the top or bottom edge
    private fun edgeSpeed(event: MotionEvent): Float =
        (event.y - viewState.visibleRect().top).run {
            // Example: 50 px below the top gives (200 - 50) / 5 = 30, and 50 px above the bottom
            // gives (-200 + 50) / 5 = -30. Speed reaches 40 at the edge itself.
            if (this < 200.0f) {
                (200.0f - this) / 5.0f
            } else {
                (event.y - viewState.visibleRect().bottom).takeIf {
                    (it > -200.0f)
                }?.run { (-200.0f - this) / 5.0f }
                    ?: 0.0f
            }
        }
}

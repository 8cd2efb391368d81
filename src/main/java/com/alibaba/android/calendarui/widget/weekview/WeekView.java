package com.alibaba.android.calendarui.widget.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.CalendarContext;
import unnamed.ColorSpec;
import unnamed.DayCellDrawer;
import unnamed.EventChip;
import unnamed.EventChipsCache2;
import unnamed.EventDragHandler;
import unnamed.EventPosition;
import unnamed.HeaderDataCenter;
import unnamed.HeaderLayoutUpdater;
import unnamed.TextFitter;
import unnamed.TimeLabelRenderer;
import unnamed.TouchHandler;
import unnamed.WeekViewRenderer;
import unnamed.WeekViewState;
import unnamed.TextSpec;

/**
 * The schedule's days side by side (three by default): a column a day, the hours down the side,
 * each event a block over its hours and the block the person draws to create one. A tap opens
 * what it hits or a new event at that hour; a fling moves by the days shown. The block (a long
 * pressed event's, or a new event's) is dragged or resized by its edges through
 * {@link EventDragHandler}; a tap on it or beside it hands its times on.
 */
public class WeekView extends View {
    private static final long DAY = 86400000L;

    private final WeekViewState state;
    private final EventChipsCache2 chips = new EventChipsCache2();
    private final HeaderDataCenter headerData;
    private final Updater headerLayouts;
    private final Renderer events;
    private final Renderer timeLabels;
    private final Drawer dayCells;
    private final GestureDetector gestureDetector;
    private final EventDragHandler dragHandler;
    /** The chip of the block shown, kept while it is dragged; null without a block. */
    private EventChip blockChip;
    private Adapter<?> adapter;
    private int visibleDays = 3;
    /** Local midnight of the first day shown. */
    private long firstDay;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (CalendarContext.application == null) {
            CalendarContext.setAppContext(context);
        }
        state = new WeekViewState(context);
        TextFitter textFitter = new TextFitter();
        SparseArray<StaticLayout> weekdayLabels = new SparseArray<>();
        SparseArray<StaticLayout> lunarLabels = new SparseArray<>();
        Function0<Unit> invalidation = () -> {
            invalidate();
            return Unit.INSTANCE;
        };
        headerData = new HeaderDataCenter(state, invalidation);
        headerLayouts = new HeaderLayoutUpdater(state, headerData, weekdayLabels, lunarLabels, textFitter, invalidation);
        events = new WeekViewRenderer(state, () -> chips, textFitter);
        timeLabels = new TimeLabelRenderer(state, () -> chips);
        dayCells = new DayCellDrawer(state, headerData, weekdayLabels, lunarLabels, () -> chips);
        firstDay = dayStart(System.currentTimeMillis());
        TouchHandler touchHandler = new TouchHandler(state, () -> chips);
        touchHandler.setEventChangeListener(new TouchHandler.EventChangeListener() {
            @Override
            public void onEventResized() {
                if (adapter != null) {
                    adapter.onUpdateEventTimeWithHotZone();
                }
            }

            @Override
            public void onEventMoved() {
                if (adapter != null) {
                    adapter.onBlockDragging();
                }
            }
        });
        touchHandler.setOnEventClick(chip -> {
            releaseBlock(chip, true);
            return Unit.INSTANCE;
        });
        dragHandler = new EventDragHandler(context, state, touchHandler, chips::getEventChip, chip -> {
            releaseBlock(chip, false);
            return Unit.INSTANCE;
        }, invalidation);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                handleTap(e.getX(), e.getY(), false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                handleTap(e.getX(), e.getY(), true);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    moveBy(velocityX < 0 ? visibleDays : -visibleDays);
                    return true;
                }
                return false;
            }
        });
    }

    static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static Calendar calendarAt(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.weekView = this;
        // the adapter loads the days shown; they are no change of the person's, so the schedule
        // keeps its selected day (it scrolls the view to it next)
        loadRange();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void setNumberOfVisibleDays(int days) {
        visibleDays = Math.max(1, days);
        notifyRange();
    }

    /** Shows the days from the date's. */
    public void scrollToDate(Calendar date) {
        if (date != null) {
            firstDay = dayStart(date.getTimeInMillis());
            notifyRange();
        }
    }

    /** The first day shown, at its midnight. */
    public Calendar getFirstVisibleDate() {
        return calendarAt(firstDay);
    }

    void moveBy(int days) {
        Calendar calendar = calendarAt(firstDay);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        firstDay = calendar.getTimeInMillis();
        notifyRange();
    }

    private long dayAfter(long day, int days) {
        Calendar calendar = calendarAt(day);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /** Tells the adapter the days shown, loads them, and draws again. */
    private void notifyRange() {
        if (adapter != null) {
            adapter.onRangeChanged(calendarAt(firstDay), calendarAt(dayAfter(firstDay, visibleDays) - 1));
        }
        loadRange();
    }

    private void loadRange() {
        if (adapter != null) {
            adapter.onLoadMore(calendarAt(firstDay), calendarAt(dayAfter(firstDay, visibleDays)));
        }
        invalidate();
    }

    private float columnWidth() {
        return state.getDayWidth();
    }

    private float hourHeight() {
        return Math.max(1, (getHeight() - state.getHeaderHeight()) / 24f);
    }

    /** The block of the item, in the view; null when it is not on the days shown. */
    RectF rectOf(long start, long end, boolean allDay) {
        for (int i = 0; i < visibleDays; i++) {
            long day = dayAfter(firstDay, i);
            long next = dayAfter(firstDay, i + 1);
            if (start < next && end > day || start == day && end == day) {
                float left = state.getTimeColumnWidth() + i * columnWidth();
                float top = state.getHeaderHeight();
                float from = allDay ? 0 : (Math.max(start, day) - day) / 3600000f;
                float to = allDay ? 0.5f : Math.max(from + 0.25f, (Math.min(end, next) - day) / 3600000f);
                return new RectF(left, top + from * hourHeight(), left + state.getDrawableDayWidth(), top + to * hourHeight());
            }
        }
        return null;
    }

    /** Lays the shown events out as chips and draws through the week view's renderers. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        state.setViewWidth(getWidth());
        state.setViewHeight(getHeight());
        state.setNumberOfVisibleDays(visibleDays);
        if (state.getDayWidth() <= 0) {
            return;
        }
        // a day's scroll the drag handler made at the view's edge moves the days shown
        int days = (int) (-state.getScrollOffset().x / columnWidth());
        if (days != 0) {
            state.getScrollOffset().x += days * columnWidth();
            moveBy(days);
        }
        state.setCurrentDate(calendarAt(firstDay));
        headerData.update();
        headerLayouts.update();
        state.setHourHeight(hourHeight());
        chips.getChips().clear();
        if (adapter != null) {
            for (WeekViewEntity entity : adapter.entities()) {
                EventChip chip = chipOf(entity);
                if (chip != null) {
                    chips.getChips().add(chip);
                }
            }
            Object block = adapter.heldBlock();
            if (block == null) {
                blockChip = null;
            } else if (blockChip == null || ((WeekViewEntity.BlockedTime<?>) ((EventPosition.TimedEvent<?>) blockChip.getPosition()).getData()).getData() != block) {
                blockChip = chipOf(adapter.blockEntity(block));
            }
        }
        chips.setEventChip(blockChip);
        events.render(canvas);
        timeLabels.render(canvas);
        dayCells.draw(canvas);
    }

    private EventChip chipOf(WeekViewEntity entity) {
        Calendar start;
        Calendar end;
        String id;
        TextSpec title;
        WeekViewEntity.Style style;
        if (entity instanceof WeekViewEntity.EventEvent) {
            WeekViewEntity.EventEvent<?> event = (WeekViewEntity.EventEvent<?>) entity;
            start = event.getStartTime();
            end = event.getEndTime();
            if (event.isAllDay()) {
                start = calendarAt(dayStart(start.getTimeInMillis()));
                end = calendarAt(start.getTimeInMillis() + 1800000L);
            }
            id = event.getId();
            title = event.getTitleResource();
            style = event.getStyle();
        } else if (entity instanceof WeekViewEntity.BlockedTime) {
            WeekViewEntity.BlockedTime<?> block = (WeekViewEntity.BlockedTime<?>) entity;
            start = block.getStartTime();
            end = block.getEndTime();
            id = "block:" + block.getId();
            title = block.getTitleResource();
            style = block.getStyle();
        } else {
            return null;
        }
        ColorSpec fill = style.getFillColor() != null ? style.getFillColor() : style.getAccentColor();
        int color = fill == null ? Color.rgb(0x32, 0x96, 0xFA) : fill.resolveColor(getContext());
        String text = title instanceof TextSpec.TextSpecImpl ? ((TextSpec.TextSpecImpl) title).getText().toString() : "";
        return new EventChip(id, text, new EventPosition.TimedEvent<>(start, end, entity), color);
    }

    /** The block takes the touches while it is shown; the rest are taps, long presses and flings. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = dragHandler.onTouch(event) || gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // all the hours fit the view: a scroll the drag made at its top or bottom ends with it
            state.getScrollOffset().y = 0;
        }
        return handled;
    }

    /** The block's chip let go: tapped, or a touch beside it; the adapter hears its times. */
    private void releaseBlock(EventChip chip, boolean tapped) {
        if (adapter != null && chip == blockChip) {
            adapter.releaseBlock(chip.getPosition().getStart(), chip.getPosition().getEnd(), tapped);
        }
    }

    /** What a tap or long press at the point hits (no block is shown): an event, or an empty hour. */
    void handleTap(float x, float y, boolean longPress) {
        if (adapter == null || x < state.getTimeColumnWidth() || y < state.getHeaderHeight()) {
            return;
        }
        if (adapter.tapAt(x, y, longPress)) {
            return;
        }
        int column = (int) ((x - state.getTimeColumnWidth()) / columnWidth());
        float hours = (y - state.getHeaderHeight()) / hourHeight();
        Calendar time = calendarAt(dayAfter(firstDay, column));
        time.add(Calendar.MINUTE, (int) (hours * 60));
        if (longPress) {
            adapter.onEmptyViewLongClick(time);
        } else {
            adapter.onEmptyViewClick(time);
        }
    }

    /**
     * Turns the schedule's items into what the week view draws, and hears what the person does with
     * them.
     */
    public abstract static class Adapter<T> {
        WeekView weekView;
        private final List<T> events = new ArrayList<>();
        private final List<T> blocks = new ArrayList<>();

        public Context getContext() {
            return weekView == null ? null : weekView.getContext();
        }

        public WeekView getWeekView() {
            return weekView;
        }

        public abstract WeekViewEntity fromIEventTypeToWeekViewEntity(T item);

        public abstract WeekViewEntity.BlockedTime<T> fromIEventTypeToBlockTimeEntity(T item);

        /** Replaces the events shown. */
        public void setEvents(List<? extends T> items) {
            events.clear();
            if (items != null) {
                events.addAll(items);
            }
            refresh();
        }

        public List<T> getEvents() {
            return new ArrayList<>(events);
        }

        /** Shows the block the person draws; it replaces the one drawn before. */
        public void addBlockTime(T block) {
            blocks.clear();
            if (block != null) {
                blocks.add(block);
            }
            refresh();
        }

        public List<T> getBlocks() {
            return new ArrayList<>(blocks);
        }

        public void openEvent(T item) {
            onEventClick(item);
        }

        private void refresh() {
            if (weekView != null) {
                weekView.postInvalidate();
            }
        }

        List<WeekViewEntity> entities() {
            List<WeekViewEntity> result = new ArrayList<>();
            for (T event : events) {
                result.add(fromIEventTypeToWeekViewEntity(event));
            }
            return result;
        }

        /** The block shown; null for none. */
        T heldBlock() {
            return blocks.isEmpty() ? null : blocks.get(0);
        }

        @SuppressWarnings("unchecked")
        WeekViewEntity.BlockedTime<T> blockEntity(Object block) {
            return fromIEventTypeToBlockTimeEntity((T) block);
        }

        /** The block let go at the times it was dragged to: tapped (a click) or a touch beside it (removed). */
        void releaseBlock(Calendar start, Calendar end, boolean tapped) {
            T block = heldBlock();
            if (block == null) {
                return;
            }
            if (tapped) {
                onBlockTimeClick(block, start, end);
            } else {
                onBlockTimeRemoved(block, start, end);
            }
        }

        boolean tapAt(float x, float y, boolean longPress) {
            for (T event : new ArrayList<>(events)) {
                WeekViewEntity entity = fromIEventTypeToWeekViewEntity(event);
                if (entity instanceof WeekViewEntity.EventEvent) {
                    WeekViewEntity.EventEvent<?> shown = (WeekViewEntity.EventEvent<?>) entity;
                    RectF rect = weekView.rectOf(shown.getStartTime().getTimeInMillis(), shown.getEndTime().getTimeInMillis(), shown.isAllDay());
                    if (rect != null && rect.contains(x, y)) {
                        if (longPress) {
                            onEventLongClick(event);
                        } else {
                            onEventClick(event);
                        }
                        return true;
                    }
                }
            }
            return false;
        }

        /** A tap on the drawn block takes it away; the subclass then acts on its times. */
        public void onBlockTimeClick(T block, Calendar startDate, Calendar endDate) {
            blocks.remove(block);
            refresh();
        }

        public void onBlockTimeRemoved(T block, Calendar startDate, Calendar endDate) {
            blocks.remove(block);
            refresh();
        }

        public void onEventClick(T data) {
        }

        public void onEventLongClick(T data) {
        }

        public void onEmptyViewClick(Calendar time) {
        }

        public void onEmptyViewLongClick(Calendar time) {
        }

        public void onRangeChanged(Calendar firstVisibleDate, Calendar lastVisibleDate) {
        }

        public void onLoadMore(Calendar startDate, Calendar endDate) {
        }

        public void onBlockDragging() {
        }

        public void onUpdateEventTimeWithHotZone() {
        }
    }
}

package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.calendar.base.interfaces.CalendarLayoutListener;

import unnamed.AppResources;

/**
 * The schedule's calendar over the day or list: folded it shows the week strip, opened the whole
 * month. Pulling down opens it (once the content under it is at its top), pushing up folds it. A
 * title (the month a list scroll is in) can be laid over it.
 */
public class CalendarLayout extends FrameLayout {

    public interface CalendarLayoutRequestDelegate {
        void requestLayout();
    }

    public interface CalendarScrollListener {
        void onScrollStateChanged(boolean scroll);
    }

    public interface CalendarLayoutDelegate {
        boolean isBottomViewScrolled();
    }

    private View monthView;
    private View weekView;
    private TextView weekTitle;
    private boolean opened;
    /** Whether dragging over the calendar opens and folds it. */
    private boolean weekListOptEnabled;
    private float downY;
    private final int touchSlop;
    private CalendarLayoutRequestDelegate requestDelegate;
    private CalendarLayoutListener layoutListener;
    private CalendarScrollListener scrollListener;
    private CalendarLayoutDelegate layoutDelegate;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        monthView = findViewById(AppResources.id.calendar_month_pager);
        weekView = findViewById(AppResources.id.calendar_week_pager);
        weekTitle = new TextView(getContext());
        weekTitle.setGravity(Gravity.CENTER);
        weekTitle.setBackgroundColor(0xF2FFFFFF);
        weekTitle.setVisibility(GONE);
        addView(weekTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(false);
    }

    public void setCalendarLayoutRequestDelegate(CalendarLayoutRequestDelegate delegate) {
        requestDelegate = delegate;
    }

    public void setCalendarLayoutListener(CalendarLayoutListener listener) {
        layoutListener = listener;
    }

    public void setCalendarScrollListener(CalendarScrollListener listener) {
        scrollListener = listener;
    }

    public void setCalendarLayoutDelegate(CalendarLayoutDelegate delegate) {
        layoutDelegate = delegate;
    }

    public void setWeekListOptEnabled(boolean enabled) {
        weekListOptEnabled = enabled;
    }

    public boolean isOpened() {
        return opened;
    }

    /** Lays the title over the week strip, or takes it away. */
    public void showWeekTitle(String title, boolean show) {
        if (weekTitle == null) {
            return;
        }
        weekTitle.setText(title);
        weekTitle.setVisibility(show && title != null ? VISIBLE : GONE);
    }

    public void open() {
        boolean changed = !opened;
        show(true);
        if (layoutListener != null) {
            layoutListener.onOpen(changed);
        }
    }

    public void fold() {
        boolean changed = opened;
        show(false);
        if (layoutListener != null) {
            layoutListener.onFold(changed);
        }
    }

    private void show(boolean open) {
        opened = open;
        if (monthView != null) {
            monthView.setVisibility(open ? VISIBLE : GONE);
        }
        if (weekView != null) {
            weekView.setVisibility(open ? GONE : VISIBLE);
        }
        if (requestDelegate != null) {
            requestDelegate.requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (weekListOptEnabled && Math.abs(dy) > touchSlop) {
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(true);
                    }
                    if (dy > 0 && !opened && (layoutDelegate == null || !layoutDelegate.isBottomViewScrolled())) {
                        open();
                    } else if (dy < 0 && opened) {
                        fold();
                    }
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(false);
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

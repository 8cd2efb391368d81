package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * The names of the week's days over the month and week views, from the day the week starts on;
 * a mask can be laid over it while the list scrolls.
 */
public class CalendarWeekDayBar extends LinearLayout {
    private boolean foregroundVisible;
    private int foregroundColor;

    public CalendarWeekDayBar(Context context) {
        this(context, null);
    }

    public CalendarWeekDayBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        setWeekStartDay(EnumCalendarOneWeekStartDay.SUNDAY);
    }

    public void setWeekStartDay(EnumCalendarOneWeekStartDay startDay) {
        removeAllViews();
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            int day = (startDay.getFirstDayOfWeek() - Calendar.SUNDAY + i) % 7 + Calendar.SUNDAY;
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setText(names[day]);
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setForegroundVisible(boolean visible) {
        foregroundVisible = visible;
        invalidate();
    }

    public void setForegroundColor(int color) {
        foregroundColor = color;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (foregroundVisible) {
            canvas.drawColor(foregroundColor);
        }
    }
}

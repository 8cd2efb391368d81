package com.alibaba.android.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import unnamed.ActivityUtils2;
import unnamed.CalendarDateUtils;

/**
 * A row of the full month's day detail: the event's time on that day and its subject.
 */
public class FullMonthListHolder {
    private static final long DAY = 86400000L;

    /** Hears a row clicked. */
    public interface ItemClickListener {
        void onItemClick(View view);
    }

    public final View itemView;
    final TextView timeText;
    final TextView subjectText;

    public FullMonthListHolder(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = ActivityUtils2.dp2px(context, 12);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        timeText = new TextView(context);
        layout.addView(timeText, new LinearLayout.LayoutParams(ActivityUtils2.dp2px(context, 96), ViewGroup.LayoutParams.WRAP_CONTENT));
        subjectText = new TextView(context);
        layout.addView(subjectText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        itemView = layout;
        itemView.setTag(this);
    }

    /** Shows the event on the day starting at dayStart: all day when it covers the whole day. */
    public void bind(ICalendarViewEvent event, long dayStart, final ItemClickListener listener) {
        long start = event.getShowStartTimeMillis();
        long end = event.getShowEndTimeMillis();
        if (start <= dayStart && end >= dayStart + DAY) {
            timeText.setText("All day");
        } else {
            timeText.setText(CalendarDateUtils.formatTime(Math.max(start, dayStart)) + "-" + CalendarDateUtils.formatTime(Math.min(end, dayStart + DAY)));
        }
        subjectText.setText(event.getSubject());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view);
                }
            }
        });
    }
}

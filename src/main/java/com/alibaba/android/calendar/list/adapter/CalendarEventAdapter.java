package com.alibaba.android.calendar.list.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.calendar.list.data.object.IEvent;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.CalendarDateUtils;

/**
 * The schedule list: each day's events under the day, the day written above its first event.
 */
public class CalendarEventAdapter extends BaseAdapter {
    private static final long DAY = 86400000L;
    private final Activity activity;
    private final List<IEvent> events = new ArrayList<>();
    /** Told when the person picks one of merged events. */
    public CustomClickListener customClickListener;
    /** The events whose day the list's sticky header shows, so their own day line is hidden. */
    private IEvent stickyLast;
    private IEvent stickyFirst;

    public interface CustomClickListener {
        void onMergeSelectClick(int position, View view);
    }

    public CalendarEventAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<IEvent> data) {
        events.clear();
        if (data != null) {
            events.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void release() {
        events.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return events.size();
    }

    /** The row's event; null past the end. */
    @Override
    public Object getItem(int position) {
        return position >= 0 && position < events.size() ? events.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView dayText;
        TextView eventText;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            dayText = (TextView) row.getChildAt(0);
            eventText = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = ActivityUtils2.dp2px(activity, 12);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            dayText = new TextView(activity);
            dayText.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(dayText);
            eventText = new TextView(activity);
            row.addView(eventText);
        }
        IEvent event = events.get(position);
        row.setTag(event);
        dayText.setVisibility(event.isFirstItem() && event != stickyFirst && event != stickyLast ? View.VISIBLE : View.GONE);
        dayText.setText(CalendarDateUtils.formatDate(event.getEventDayStartTime()));
        if (event instanceof ICalendarViewEvent) {
            ICalendarViewEvent viewEvent = (ICalendarViewEvent) event;
            long dayStart = event.getEventDayStartTime();
            String time = viewEvent.isAllDay() || (viewEvent.getShowStartTimeMillis() <= dayStart && viewEvent.getShowEndTimeMillis() >= dayStart + DAY)
                    ? "All day"
                    : CalendarDateUtils.formatTime(viewEvent.getShowStartTimeMillis()) + "-" + CalendarDateUtils.formatTime(viewEvent.getShowEndTimeMillis());
            eventText.setText(time + "  " + viewEvent.getSubject());
        } else {
            eventText.setText(event.getUniqueId());
        }
        return row;
    }

    public void setStickyEvents(IEvent last, IEvent first) {
        if (last != stickyLast || first != stickyFirst) {
            stickyLast = last;
            stickyFirst = first;
            notifyDataSetChanged();
        }
    }

    /** A tap on a row opens its event. */
    public void handleItemClick(View row) {
        ICalendarViewEvent.DayEventDelegate delegate = delegateOf(row);
        if (delegate != null) {
            delegate.navToDetail(activity);
        }
    }

    /** A long press on a row opens its event for editing. */
    public void handleItemLongClick(android.support.v4.app.Fragment fragment, View row) {
        ICalendarViewEvent.DayEventDelegate delegate = delegateOf(row);
        if (delegate != null && fragment.getActivity() != null) {
            delegate.navToEdit(fragment.getActivity());
        }
    }

    private static ICalendarViewEvent.DayEventDelegate delegateOf(View row) {
        Object event = row == null ? null : row.getTag();
        return event instanceof ICalendarViewEvent ? ((ICalendarViewEvent) event).getDayEventDelegate() : null;
    }
}

package com.alibaba.android.calendar.adapter;

import android.view.View;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.List;

/**
 * The cell of one day; the view carries its holder as tag.
 */
public abstract class BaseCalendarDayViewHolder {
    protected final View itemView;

    /** What a day holds. */
    public interface OnDayEvenDelegate {
        boolean hasEvents(long dayMillis);

        List<ICalendarViewEvent> getDayEventsForDiurnalView(long dayMillis);
    }

    protected BaseCalendarDayViewHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    public View getItemView() {
        return itemView;
    }
}

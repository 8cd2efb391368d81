/*
 * Calendar grid adapter that creates or reuses a CalendarDayViewHolder for each cell and binds a
 * day to it. The selected day's time goes to the listener when the caller asks for a notification.
 * It remembers the holder showing today, so setSelectedState can later change that cell without a
 * rebind. It reads the base class fields activity, dayEventDelegate, selectedDayChangeListener and
 * isFutureCalendar.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.calendar.adapter.BaseCalendarDayViewAdapter;
import com.alibaba.android.calendar.adapter.BaseCalendarDayViewHolder;

public class CalendarDayAdapter extends BaseCalendarDayViewAdapter {
    public CalendarDayAdapter(Activity context, boolean isFutureCalendar,
                              BaseCalendarDayViewHolder.OnDayEvenDelegate delegate,
                              BaseCalendarDayViewAdapter.OnSelectedDayChangeListener listener) {
        super(context, isFutureCalendar, delegate, listener);
    }

    private CalendarDayViewHolder currentHolder;

    @Override
    public View getView(View convertView, ViewGroup parent, int position, int index,
                        CalendarDateConverter day, CalendarDateConverter selectedDay, boolean notifyChange) {
        CalendarDayViewHolder holder;
        if (convertView == null) {
            holder = new CalendarDayViewHolder(activity, parent, dayEventDelegate);
            convertView = holder.getItemView();
        } else {
            // Reuse relies on the recycled view's tag being its CalendarDayViewHolder; this method
            // never sets the tag itself.
            holder = (CalendarDayViewHolder) convertView.getTag();
        }
        if (day == null) {
            // An empty cell is returned unbound, so a recycled view keeps whatever it showed
            // before.
            return convertView;
        }
        bindDay(position, day, selectedDay, notifyChange, holder);
        return convertView;
    }

    protected final void bindDay(int position, CalendarDateConverter day, CalendarDateConverter selectedDay,
                                 boolean notifyChange, CalendarDayViewHolder holder) {
        boolean isToday = CalendarUtils.isToday(day);
        boolean isSelected = CalendarUtils.isSameDay(day, selectedDay);
        // Fires only for the selected cell and only when notifyChange is set, passing the day's
        // epoch milliseconds; it fires again each time that cell is rebound with notifyChange.
        if (this.selectedDayChangeListener != null && isSelected && notifyChange) {
            this.selectedDayChangeListener.onChanged(day.getCalendar().getTimeInMillis());
        }
        if (isToday) {
            // currentHolder is never cleared, so it points at the holder most recently bound to
            // today.
            this.currentHolder = holder;
        }
        if (holder != null) {
            holder.bind(this.isFutureCalendar, position, day, isToday, isSelected);
        }
    }

    /**
     * Does nothing until some cell showing today has been bound.
     */
    public final void setSelectedState(boolean selected) {
        if (this.currentHolder != null) {
            this.currentHolder.setSelectedState(selected);
        }
    }
}

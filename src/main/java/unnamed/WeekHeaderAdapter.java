package unnamed;

import android.app.Activity;

import com.alibaba.android.calendar.adapter.BaseCalendarDayViewAdapter;
import com.alibaba.android.calendar.adapter.BaseCalendarDayViewHolder;

/**
 * The days of the week strip above the day and list views: the month grid's cells, one week.
 */
public class WeekHeaderAdapter extends CalendarDayAdapter {

    public WeekHeaderAdapter(Activity activity, BaseCalendarDayViewHolder.OnDayEvenDelegate delegate,
                             BaseCalendarDayViewAdapter.OnSelectedDayChangeListener listener) {
        super(activity, false, delegate, listener);
    }
}

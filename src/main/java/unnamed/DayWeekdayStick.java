package unnamed;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.calendar.list.data.object.IEvent;

/**
 * The day over the top of the schedule list while it scrolls through that day's events: the
 * day's date and weekday, or nothing at a day's first row.
 */
public final class DayWeekdayStick {
    private final View view;

    public DayWeekdayStick(View view) {
        this.view = view;
    }

    public void bind(IEvent event) {
        if (view == null || event == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(DateUtils.formatDateTime(view.getContext(), event.getEventDayStartTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_ALL));
        }
        view.setVisibility(View.VISIBLE);
    }

    public void reset() {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}

package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.calendar.adapter.BaseCalendarDayViewAdapter;
import com.alibaba.android.calendar.adapter.BaseCalendarDayViewHolder;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.List;

/**
 * The days of the full month: each cell its day and the subjects of its first events, the grid six
 * rows of the given height.
 */
public class FullMonthAdapter extends BaseCalendarDayViewAdapter {
    private static final int MAX_SUBJECTS = 3;
    private final int viewHeight;

    public FullMonthAdapter(Activity activity, int viewHeight, BaseCalendarDayViewHolder.OnDayEvenDelegate delegate,
                            OnSelectedDayChangeListener listener) {
        super(activity, false, delegate, listener);
        this.viewHeight = viewHeight;
    }

    @Override
    public View getView(View convertView, ViewGroup parent, int position, int index, CalendarDateConverter day,
                        CalendarDateConverter selectedDay, boolean notifyChange) {
        LinearLayout cell = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(activity);
        cell.removeAllViews();
        cell.setOrientation(LinearLayout.VERTICAL);
        if (viewHeight > 0) {
            cell.setMinimumHeight(viewHeight / 6);
        }
        if (day == null) {
            return cell;
        }
        boolean selected = CalendarUtils.isSameDay(day, selectedDay);
        if (selected && notifyChange && selectedDayChangeListener != null) {
            selectedDayChangeListener.onChanged(day.getTimeInMillis());
        }
        TextView dayText = new TextView(activity);
        dayText.setText(String.valueOf(day.day));
        dayText.setTextColor(CalendarUtils.isToday(day) ? Color.rgb(0x00, 0x89, 0xFF) : Color.BLACK);
        cell.addView(dayText);
        cell.setSelected(selected);
        cell.setBackgroundColor(selected ? Color.rgb(0xE6, 0xF2, 0xFF) : Color.TRANSPARENT);
        List<ICalendarViewEvent> events = dayEventDelegate == null ? null : dayEventDelegate.getDayEventsForDiurnalView(day.getTimeInMillis());
        if (events != null) {
            for (int i = 0; i < events.size() && i < MAX_SUBJECTS; i++) {
                TextView subject = new TextView(activity);
                subject.setSingleLine(true);
                subject.setTextSize(10);
                subject.setText(events.get(i).getSubject());
                cell.addView(subject);
            }
        }
        return cell;
    }
}

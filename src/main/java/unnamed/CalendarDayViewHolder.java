package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.calendar.adapter.BaseCalendarDayViewHolder;

/**
 * A day of the month or week grid: its number, and a dot under it when it has events. Today is
 * blue; the selected day is filled.
 */
public class CalendarDayViewHolder extends BaseCalendarDayViewHolder {
    private static final int BLUE = Color.rgb(0x00, 0x89, 0xFF);
    private final OnDayEvenDelegate delegate;
    final TextView dayText;
    final View eventDot;
    private boolean today;
    private boolean selected;

    public CalendarDayViewHolder(Activity activity, ViewGroup parent, OnDayEvenDelegate delegate) {
        super(new LinearLayout(activity));
        this.delegate = delegate;
        LinearLayout layout = (LinearLayout) itemView;
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = ActivityUtils2.dp2px(activity, 32);
        dayText = new TextView(activity);
        dayText.setGravity(Gravity.CENTER);
        layout.addView(dayText, new LinearLayout.LayoutParams(size, size));
        eventDot = new View(activity);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.GRAY);
        eventDot.setBackground(dot);
        int dotSize = ActivityUtils2.dp2px(activity, 4);
        layout.addView(eventDot, new LinearLayout.LayoutParams(dotSize, dotSize));
    }

    /** Shows the day; days before today in a future calendar are greyed. */
    public void bind(boolean isFutureCalendar, int position, CalendarDateConverter day, boolean isToday, boolean isSelected) {
        this.today = isToday;
        this.selected = isSelected;
        dayText.setText(String.valueOf(day.day));
        dayText.setEnabled(!isFutureCalendar || isToday || day.toMillis() > ActivityUtils2.currentTimeMillis());
        boolean hasEvents = delegate != null && delegate.hasEvents(day.toMillis());
        eventDot.setVisibility(hasEvents ? View.VISIBLE : View.INVISIBLE);
        render();
    }

    /** Marks today's cell as selected or not. */
    public void setSelectedState(boolean selected) {
        this.selected = selected;
        render();
    }

    private void render() {
        if (selected) {
            GradientDrawable fill = new GradientDrawable();
            fill.setShape(GradientDrawable.OVAL);
            fill.setColor(today ? BLUE : Color.LTGRAY);
            dayText.setBackground(fill);
            dayText.setTextColor(today ? Color.WHITE : Color.BLACK);
        } else {
            dayText.setBackground(null);
            dayText.setTextColor(today ? BLUE : Color.BLACK);
        }
        itemView.setSelected(selected);
    }
}

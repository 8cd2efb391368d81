/*
 * Click handler for a system calendar alert that records a calendar event, then navigates to the
 * instance's event id in the display context.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.calendar.system.event.SystemCalendarInstance;

public final class FloatAlertHelper$13 implements View.OnClickListener {
    final SystemCalendarInstance instance;

    public FloatAlertHelper$13(SystemCalendarInstance instance) {
        this.instance = instance;
    }

    @Override
    public final void onClick(View view) {
        Analytics.trackAlertCalendar(true);
        CalendarNavigator.navigate(FloatAlertHelper.getDisplayContext(), this.instance.getEventId());
    }
}

/*
 * Click handler that records an alert-open event. It then navigates using the whole system
 * calendar instance rather than a url or id.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.calendar.system.event.SystemCalendarInstance;

public final class FloatAlertHelper$6 implements View.OnClickListener {
    final SystemCalendarInstance instance;

    public FloatAlertHelper$6(SystemCalendarInstance instance) {
        this.instance = instance;
    }

    @Override
    public final void onClick(View view) {
        Analytics.trackAlertOpen(true);
        CalendarNavigator.navigate(FloatAlertHelper.getDisplayContext(), this.instance);
    }
}

/*
 * Click handler that records an alert-detail event and navigates to the alert's url in the display
 * context, with no emptiness check.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.calendar.data.object.CalendarAlertObject;

public final class FloatAlertHelper$9 implements View.OnClickListener {
    final CalendarAlertObject alert;

    public FloatAlertHelper$9(CalendarAlertObject alert) {
        this.alert = alert;
    }

    @Override
    public final void onClick(View view) {
        Analytics.trackAlertDetail(true);
        CalendarNavigator.navigate(this.alert.url, FloatAlertHelper.getDisplayContext(), null);
    }
}

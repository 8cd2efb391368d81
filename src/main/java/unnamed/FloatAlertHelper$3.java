/*
 * Click handler that records an alert-event event and navigates to the alert's url. A null or
 * empty url still records the event but navigates nowhere.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.calendar.data.object.CalendarAlertObject;

public final class FloatAlertHelper$3 implements View.OnClickListener {
    final CalendarAlertObject alert;

    public FloatAlertHelper$3(CalendarAlertObject alert) {
        this.alert = alert;
    }

    @Override
    public final void onClick(View view) {
        Analytics.trackAlertEvent(true);
        if(!TextUtils.isEmpty(this.alert.url)) {
            CalendarNavigator.navigate(this.alert.url, FloatAlertHelper.getDisplayContext(), null);
        }
    }
}

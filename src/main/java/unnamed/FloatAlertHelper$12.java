/*
 * Click handler for an alert action that records a calendar event, then navigates to the action's
 * url in the display context.
 */
package unnamed;

import android.view.View;

public final class FloatAlertHelper$12 implements View.OnClickListener {
    final AlertAction action;

    public FloatAlertHelper$12(AlertAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Analytics.trackAlertCalendar(true);
        CalendarNavigator.navigate(FloatAlertHelper.getDisplayContext(), this.action.url);
    }
}

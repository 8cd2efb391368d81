/*
 * Click handler for an alert action that records an alert-open event, then navigates to the
 * action's url in the display context.
 */
package unnamed;

import android.view.View;

public final class FloatAlertHelper$1 implements View.OnClickListener {
    final AlertAction action;

    public FloatAlertHelper$1(AlertAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Analytics.trackAlertOpen(true);
        CalendarNavigator.navigate(FloatAlertHelper.getDisplayContext(), this.action.url);
    }
}

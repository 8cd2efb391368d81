/*
 * Click handler that records a calendar-detail event. It then opens the event by folder id and
 * unique id at the start of the current day.
 */
package unnamed;

import android.view.View;

public final class FloatAlertHelper$4 implements View.OnClickListener {
    final CalendarObject event;

    public FloatAlertHelper$4(CalendarObject event) {
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        Analytics.trackCalendarDetail(true);
        CalendarNavigator.navigate(FloatAlertHelper.getDisplayContext(), this.event.folderId, this.event.uniqueId, CalendarUtils.getDayStart(System.currentTimeMillis()));
    }
}

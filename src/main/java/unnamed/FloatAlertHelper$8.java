/*
 * Click handler that records a journal event and sends a local broadcast. The broadcast carries
 * the alert's url under "url" and a localized ongoing-journal title under "title".
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.android.calendar.data.object.CalendarAlertObject;

public final class FloatAlertHelper$8 implements View.OnClickListener {
    final CalendarAlertObject alert;
    final Resources resources;

    public FloatAlertHelper$8(CalendarAlertObject alert, Resources resources) {
        this.alert = alert;
        this.resources = resources;
    }

    @Override
    public final void onClick(View view) {
        Analytics.trackJournal(true);
        Intent intent = new Intent("com.workapp.lightapp.microapp.TOP");
        intent.putExtra("url", this.alert.url);
        intent.putExtra("title", this.resources.getString(AppResources.strings.dt_calendar_on_going_journal));
        // LocalBroadcastManager delivers only inside this app process, to receivers registered
        // with the same manager instance.
        LocalBroadcastManager.getInstance(FloatAlertHelper.getDisplayContext()).sendBroadcast(intent);
    }
}

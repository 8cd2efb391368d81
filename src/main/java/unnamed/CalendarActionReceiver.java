/*
 * Local broadcast receiver registered by SchedulePresenter.init that turns calendar broadcasts
 * into presenter calls. These cover reloads of local, mail and system events, a jump to another
 * day, the filtering guide and a weather reload. The action is compared with each string in turn;
 * a null intent or an unknown action does nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CalendarActionReceiver extends BroadcastReceiver {
    final SchedulePresenter presenter;

    CalendarActionReceiver(SchedulePresenter schedulePresenter) {
        this.presenter = schedulePresenter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Logger2.log("[ScheduleFragmentPresenter]onReceiver ding create event: receiver_action:", String.valueOf(intent.getAction()));
            if ("com.workapp.calendar.reload.instances".equals(intent.getAction())) {
                // The is_force_refresh extra defaults to false, which makes the presenter debounce
                // the reload by 200 ms instead of running it on the next handler loop.
                this.presenter.loadLocalEvent(intent.getBooleanExtra("is_force_refresh", false));
            } else if ("action_reload_mail_event".equals(intent.getAction()) && CalendarFlags.isServerMergedMail()) {
                this.presenter.loadMailEvent();
            } else if ("com.workapp.ding.reload.system.events".equals(intent.getAction())) {
                this.presenter.loadSystemEvent();
            } else if ("action_calendar_change_day".equals(intent.getAction())) {
                long longExtra = intent.getLongExtra("key_alendar_change_day_millis", -1);
                // The day extra defaults to -1, so a missing extra or any value of zero or below
                // is ignored.
                if (longExtra > 0) {
                    this.presenter.changeToSelectedDay(longExtra);
                }
            } else if ("action_show_guide_of_filtering_reject_and_cancel".equals(intent.getAction())) {
                // The guide is shown only while the activity is alive and the view is visible.
                if (!ActivityUtils2.isActivityAlive(this.presenter.view.getActivity()) || !this.presenter.view.isVisible()) {
                    return;
                }
                GuideHelper.show(this.presenter.view.getActivity());
            } else if ("com.workapp.calendar.show_weather_action".equals(intent.getAction())) {
                this.presenter.loadWeather();
            }
        }
    }
}

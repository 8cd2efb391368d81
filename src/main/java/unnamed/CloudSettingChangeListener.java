/*
 * Watches cloud setting changes and reacts to two keys of the calendar_function module: the week
 * start day and the lunar calendar switch. A week start change is debounced onto the presenter's
 * reloadWeekStartDayRunnable. A lunar change requests a delayed presenter refresh, and every other
 * module or key is ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;

final class CloudSettingChangeListener implements CloudSettingMemCache.CacheChangedListener {
    final SchedulePresenter presenter;

    @Override
    @Deprecated
    public final void onStatusChange(String module, String key, int oldStatus, int newStatus) {
    }

    CloudSettingChangeListener(SchedulePresenter schedulePresenter) {
        this.presenter = schedulePresenter;
    }

    @Override
    public final void onValueChange(String module, String key, String oldValue, String newValue, int reason) {
        if (TextUtils.equals(module, "calendar_function")) {
            if (!TextUtils.isEmpty(key)) {
                Logger2.log("[ScheduleFragmentPresenter] key=", key, ", oldValue=", oldValue, ", newValue=", newValue, ", reason=", String.valueOf(reason));
                // c selects the branch: 0 for c_setting_startday, 1 for
                // c_setting_show_lunar_calendar and -1 for anything else, which falls through with
                // no action. The hash comparison is only a quick filter; equals confirms the key.
                int c = -1;
                int hashCode = key.hashCode();
                if (hashCode != -419832475) {
                    if (hashCode == 1580623262 && key.equals("c_setting_show_lunar_calendar")) {
                        c = 1;
                    }
                } else if (key.equals("c_setting_startday")) {
                    c = 0;
                }
                if (c != 0) {
                    if (c == 1) {
                        // With the lunar calendar switched off, a change to its setting triggers
                        // no refresh.
                        if (!CalendarFlags.isLunarCalendarEnabled()) {
                            Logger2.log(new String[]{"[ScheduleFragmentPresenter] show lunar calendar is close."});
                            return;
                        }
                        this.presenter.requestRefresh(true);
                    }
                } else if (!CalendarFeatureSwitch.isFeatureEnabled("f_210708_first_day_of_week_android")) {
                    Logger2.log(new String[]{"[ScheduleFragmentPresenter] firstDayOfWeek is close."});
                } else if (this.presenter.oneWeekStartDay == CalendarCloudSettings.getWeekStartDay()) {
                    Logger2.log("[ScheduleFragmentPresenter] key=", key, " not change.");
                } else {
                    // Removing before posting keeps only one reload pending, so several changes
                    // within 300 ms lead to a single reload.
                    MainHandler2.getHandler().removeCallbacks(this.presenter.reloadWeekStartDayRunnable);
                    MainHandler2.getHandler().postDelayed(this.presenter.reloadWeekStartDayRunnable, 300);
                }
            }
        }
    }
}

package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;

/**
 * Reacts only to "calendar_function" settings. A start-day change reloads the week views, and a
 * lunar change triggers a redraw.
 */
final class CloudSettingChangeListener implements CloudSettingMemCache.CacheChangedListener {
    final SchedulePresenter presenter;

    @Override
    @Deprecated
    public final void onStatusChange(String str, String str2, int i, int i2) {
    }

    CloudSettingChangeListener(SchedulePresenter schedulePresenter) {
        this.presenter = schedulePresenter;
    }

    @Override
    public final void onValueChange(String str, String str2, String str3, String str4, int i) {
        if (TextUtils.equals(str, "calendar_function")) {
            if (!TextUtils.isEmpty(str2)) {
                Logger2.log("[ScheduleFragmentPresenter] key=", str2, ", oldValue=", str3, ", newValue=", str4, ", reason=", String.valueOf(i));
                // c is 0 for the start-day key and 1 for the lunar key. Any other key leaves -1
                // and is ignored.
                int c = -1;
                int hashCode = str2.hashCode();
                if (hashCode != -419832475) {
                    if (hashCode == 1580623262 && str2.equals("c_setting_show_lunar_calendar")) {
                        c = 1;
                    }
                } else if (str2.equals("c_setting_startday")) {
                    c = 0;
                }
                if (c != 0) {
                    if (c == 1) {
                        // A lunar change redraws only while lunar display is enabled.
                        if (!CalendarFlags.isLunarCalendarEnabled()) {
                            Logger2.log(new String[]{"[ScheduleFragmentPresenter] show lunar calendar is close."});
                            return;
                        }
                        this.presenter.requestRefresh(true);
                    }
                } else if (!CalendarFeatureSwitch.isFeatureEnabled("f_210708_first_day_of_week_android")) {
                    Logger2.log(new String[]{"[ScheduleFragmentPresenter] firstDayOfWeek is close."});
                } else if (this.presenter.oneWeekStartDay == CalendarCloudSettings.getWeekStartDay()) {
                    Logger2.log("[ScheduleFragmentPresenter] key=", str2, " not change.");
                } else {
                    MainHandler2.getHandler().removeCallbacks(this.presenter.reloadWeekStartDayRunnable);
                    MainHandler2.getHandler().postDelayed(this.presenter.reloadWeekStartDayRunnable, 300);
                }
            }
        }
    }
}

/*
 * Holds the single alert notifier that forwards alerts to one registered listener, plus helpers
 * that format an alert's time and place. dispatch checks the listener and the enabled flag, then
 * posts a NotifyTask to the main handler, which checks the listener again when it runs.
 * SetListenerTask and ClearListenerTask set and clear that field. The title prefix is read from
 * resources when the instance is first built, so the app context must be ready by then.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.ding.base.interfaces.DingInterface;

public class DingAlertNotifier {
    // Dual-locked singleton instance
    private volatile static DingAlertNotifier instance;
    /**
     * Double-checked locking: the volatile field publishes the built instance, and the inner null
     * check keeps two threads from both constructing it.
     */
    public static DingAlertNotifier getInstance() {
        if (instance == null) {
            synchronized (DingAlertNotifier.class) {
                if (instance == null) {
                    instance = new DingAlertNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * 推送监听器
     */
    DingInterface.NewDingNotificationListener listener;
    /**
     * 标题前缀
     */
    final String prefix = StringUtils2.join("[", AppContextHolder3.getInstance().getContext().getResources().getString(AppResources.Strings.ding_filter_conference_and_schedule), "]");

    /**
     * 为 true 时不推送钉
     */
    public boolean enabled = true;

    private DingAlertNotifier() {
    }

    /**
     * 推送钉
     */
    final void dispatch(final String id, final String title, final String content, final String sender, final String time, final String location, final String extra) {
        if (listener == null) {
            return;
        }
        // True stops dispatch here, as the field comment says; with the default true nothing is
        // posted until a caller sets it false.
        if (enabled) {
            return;
        }
        MainHandler6.getInstance().post(new NotifyTask(this, id, title, content, sender, time, location, extra));
    }

    /**
     * 格式化提醒时间
     */
    static String formatRelativeTime(final long eventTime) {
        // Whole minutes ahead, truncated: an event 150 minutes away gives 150, then hours 2 and
        // days 0, so the hour string with 2 is used; less than a minute ahead, or past, gives the
        // right-now string.
        final long minutes = (eventTime - System.currentTimeMillis()) / 60000;
        if (minutes <= 0) {
            return AppContextHolder3.getInstance().getContext().getString(AppResources.Strings.dt_ding_alert_right_now);
        }
        final long hours = minutes / 60;
        final long days = hours / 24;
        String alarmTitle;
        if (days > 0) {
            alarmTitle = AppContextHolder3.getInstance().getContext().getString(AppResources.Strings.dt_ding_calendar_alert_upcoming_day_at, String.valueOf(days));
        } else if (hours > 0) {
            alarmTitle = AppContextHolder3.getInstance().getContext().getString(AppResources.Strings.dt_ding_calendar_alert_upcoming_hour_at, String.valueOf(hours));
        } else {
            alarmTitle = AppContextHolder3.getInstance().getContext().getString(AppResources.Strings.dt_ding_calendar_alert_upcoming_fmt, String.valueOf(minutes));
        }
        return alarmTitle;
    }

    /**
     * 格式化地点
     */
    static String formatLocation(final FloatNoticeV2 FloatNoticeV2) {
        if (FloatNoticeV2 == null) {
            return "";
        }
        if (!TextUtils.isEmpty(FloatNoticeV2.mLocation)) {
            return AppContextHolder3.getInstance().getContext().getString(AppResources.Strings.dt_ding_calendar_list_pos_at, FloatNoticeV2.mLocation);
        }
        return "";
    }
}

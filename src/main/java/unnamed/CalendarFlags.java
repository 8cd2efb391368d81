package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The calendar's feature flags, each a switch of the "ding" config module (on unless the config
 * service says otherwise), and the default duration choices the config hands out.
 */
public final class CalendarFlags {

    private CalendarFlags() {
    }

    public static boolean isFontScaleEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_font_scale_android");
    }

    public static boolean isDefaultDurationEnabled() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_default_duration_android");
    }

    public static boolean isServerMergedMail() {
        return CalendarFeatureSwitch.isFeatureEnabled("f_calendar_server_merged_mail_android");
    }

    /** A JSON array of minutes, e.g. ["15","30","60"]; empty when the config holds none. */
    public static String getDefaultDurationOptions() {
        return GaeaConfigInterface.getInstance().getString("ding", "calendar_default_duration_options", "");
    }
}

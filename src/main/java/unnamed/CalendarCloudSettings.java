/*
 * Reads and writes calendar switches stored as strings in the "calendar_function" group of
 * CloudSettingMemCache. Every setter stores "1" or "0". The getters read those strings back under
 * different rules. Most treat an empty value as on and anything other than "0" as on, while
 * weather, lunar and mail sync need exactly "1". Hide-reject defaults to off, and an unset
 * hide-cancel defers to a feature switch and a local preference. The week start day and the
 * default duration are also gated by feature flags, and the class keeps no state of its own.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.wukong.settings.CloudSetting;

/**
 * 日历相关setting辅助类
 */
public final class CalendarCloudSettings {
    
    /**
     * Any stored value other than "0" turns the switch on, so "1" and also "2" return true, and an
     * unset or empty value counts as on.
     */
    public static boolean isAlimeiEnabled() {
        String alimei = CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_alimei");
        if (TextUtils.isEmpty(alimei)) {
            //没设置Setting时默认开启
            return true;
        }
        return !TextUtils.equals(alimei, "0");
    }
    /**
     * Same rule as isAlimeiEnabled, for the share switch: empty means on and only "0" means off.
     */
    public static boolean isAlimeiShareEnabled() {
        String alimeiShare = CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_alimei_share");
        if (TextUtils.isEmpty(alimeiShare)) {
            //没设置Setting时默认开启
            return true;
        }
        return !TextUtils.equals(alimeiShare, "0");
    }
    /**
     * Same "not 0" rule, for the system calendar switch.
     */
    public static boolean isSystemEnabled() {
        String system = CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_system");
        if (TextUtils.isEmpty(system)) {
            //系统日历默认开关
            return true;
        }
        
        return !TextUtils.equals(system, "0");
    }
    /**
     * Same "not 0" rule, for system calendar notices.
     */
    public static boolean isSystemNoticeEnabled() {
        String system = CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_system_notice");
        if (TextUtils.isEmpty(system)) {
            return true;
        }

        return !TextUtils.equals(system, "0");
    }
    /**
     * Same "not 0" rule, for the journal switch.
     */
    public static boolean isJournalEnabled() {
        String journal = CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_journal");
        if (TextUtils.isEmpty(journal)) {
            //日志默认开关
            return true;
        }
        
        return !TextUtils.equals(journal, "0");
    }
    
    /**
     * Unlike the switches above, an unset value here means off; once a value is set, only "0"
     * turns it off.
     */
    public static boolean isHideRejectEnabled() {
        String hideReject = CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_hide_reject");
        if (TextUtils.isEmpty(hideReject)) {
            //隐藏拒绝默认开关
            return false;
        }
        
        return !TextUtils.equals(hideReject, "0");
    }
    
    public static boolean isHideCancelEnabled() {
        String hideCancel = CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_hide_cancel");
        if (TextUtils.isEmpty(hideCancel)) {
            // With no cloud value, hiding cancelled events needs both the feature switch and the
            // local preference, whose default is false; a cloud value, once set, overrides both.
            return CalendarFeatureSwitch.isFeatureEnabled("f_hidden_cancel_calendar")
                    && PreferenceUtils.getBoolean(
                            "pref_key_schedule_new_user_hide_cancel_calendar", false);
        }
        
        return !TextUtils.equals(hideCancel, "0");
    }
    
    /**
     * 设置Alimei日历开关
     */
    public static void setAlimeiEnabled(boolean on) {
        // Each setter writes "1" or "0", which both the "not 0" getters and the "equals 1" getters
        // read back as intended; the scope and the final boolean are handed to
        // CloudSettingMemCache unchanged.
        CloudSettingMemCache.getInstance().updateSetting("calendar_function", "c_setting_alimei",
                on ? "1" : "0", CloudSetting.EffectScopeType.ALL, true);
    }
    
    public static void setAlimeiShareEnabled(boolean on) {
        CloudSettingMemCache.getInstance().updateSetting("calendar_function", "c_setting_alimei_share",
                on ? "1" : "0", CloudSetting.EffectScopeType.ALL, true);
    }
    
    public static void setAlimeiNoticeEnabled(boolean on) {
        CloudSettingMemCache.getInstance().updateSetting("calendar_function", "c_setting_alimei_notice",
                on ? "1" : "0", CloudSetting.EffectScopeType.ALL, true);
    }
    
    public static void setSystemEnabled(boolean on) {
        CloudSettingMemCache.getInstance().updateSetting("calendar_function", "c_setting_system",
                on ? "1" : "0", CloudSetting.EffectScopeType.ALL, true);
    }
    
    public static void setSystemNoticeEnabled(boolean on) {
        CloudSettingMemCache.getInstance().updateSetting("calendar_function", "c_setting_system_notice",
                on ? "1" : "0", CloudSetting.EffectScopeType.ALL, true);
    }
    
    public static void setJournalEnabled(boolean on) {
        CloudSettingMemCache.getInstance().updateSetting("calendar_function", "c_setting_journal",
                on ? "1" : "0", CloudSetting.EffectScopeType.ALL, true);
    }
    
    public static void setHideRejectEnabled(boolean on) {
        CloudSettingMemCache.getInstance().updateSetting("calendar_function", "c_setting_hide_reject",
                on ? "1" : "0", CloudSetting.EffectScopeType.ALL, true);
    }
    
    public static void setHideCancelEnabled(boolean on) {
        CloudSettingMemCache.getInstance().updateSetting("calendar_function", "c_setting_hide_cancel",
                on ? "1" : "0", CloudSetting.EffectScopeType.ALL, true);
    }
    //journal notice
    public static void setJournalNoticeEnabled(boolean on) {
        CloudSettingMemCache.getInstance().updateSetting("calendar_function", "c_setting_journal_notice",
                on ? "1" : "0", CloudSetting.EffectScopeType.ALL, true);
    }
    public static void setShowWeatherEnabled(boolean on) {
        CloudSettingMemCache.getInstance().updateSetting("calendar_function", "c_setting_show_weather",
                on ? "1" : "0", CloudSetting.EffectScopeType.ALL, true);
    }
    public static boolean isShowWeatherEnabled() {
        String showWeather = CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_show_weather");
        if (TextUtils.isEmpty(showWeather)) {
            //显示天气默认开关
            return true;
        }
        
        // Once set, only exactly "1" means on, which is stricter than the "not 0" rule of
        // isAlimeiEnabled; a non-empty value such as "2" reads as off.
        return TextUtils.equals(showWeather, "1");
    }

    /**
     * 获取一周起始的星期日期，开关关闭时为周日
     */
    public static EnumCalendarOneWeekStartDay getWeekStartDay() {
        // When this feature switch is off the cloud value is never read, so a stored start day has
        // no effect and weeks start on Sunday.
        if (!CalendarFeatureSwitch.isFeatureEnabled("f_210708_first_day_of_week_android")) {
            return EnumCalendarOneWeekStartDay.SUNDAY;
        }
        String cloudSettingValue = CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_startday");
        // The raw string, which may be empty, is converted by EnumCalendarOneWeekStartDay.from.
        return EnumCalendarOneWeekStartDay.from(cloudSettingValue);
    }

    /** A calendar whose weeks start on the person's first day of the week. */
    public static java.util.Calendar getCalendar() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Calendar.getInstance returns a new instance each call; only the first day of week is
        // replaced, and that setting drives WEEK_OF_YEAR and other week-based fields.
        calendar.setFirstDayOfWeek(getWeekStartDay().getFirstDayOfWeek());
        return calendar;
    }

    public static void setAssistSendEnabled(boolean on) {
        CloudSettingMemCache.getInstance().updateSetting("calendar_function", "c_setting_assist_send",
                on ? "1" : "0", CloudSetting.EffectScopeType.ALL, true);
    }
    public static boolean isShowLunarCalendarEnabled() {
        String showLunarCalendar = CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_show_lunar_calendar");
        if (TextUtils.isEmpty(showLunarCalendar)) {
            //默认开
            return true;
        }
        // Like the weather switch: empty means on, and otherwise only "1" is on.
        return TextUtils.equals(showLunarCalendar, "1");
    }
    public static void setShowLunarCalendarEnabled(boolean on) {
        CloudSettingMemCache.getInstance().updateSetting("calendar_function", "c_setting_show_lunar_calendar",
                on ? "1" : "0", CloudSetting.EffectScopeType.ALL, true);
    }

    /**
     * 获取默认时长
     * tip: 开关未开启或云端配置无效时为60
     */
    public static long getDefaultDuration() {
        // 如果未开启开关,则默认时长为60
        if (!CalendarFlags.isDefaultDurationEnabled()) return 60L;

        String defaultDurationVal = CloudSettingMemCache.getInstance().getValue("calendar_function",
                "c_setting_default_duration");
        // Whatever the parse yields, a result of zero or below is replaced by 60 in the next step,
        // so "30" gives 30 and "-15" gives 60.
        long defaultDuration = NumberUtils.parseLong(defaultDurationVal, 0);

        if (defaultDuration <= 0) {
            // 云端配置无效,则使用默认值
            defaultDuration = 60L;
        }
        return defaultDuration;
    }

    /**
     * 日历是否同步邮件
     *
     * @return false不同步,true同步
     */
    public static boolean isSyncMailEnabled() {
        String syncEmail = CloudSettingMemCache.getInstance().getValue("calendar_function", "c_setting_sync_mail");
        if (TextUtils.isEmpty(syncEmail)) {
            // 默认不同步
            return false;
        }
        // Unlike most switches here, mail sync defaults to off and is on only for exactly "1".
        return TextUtils.equals(syncEmail, "1");
    }
    

    /** The default duration of a new event, in minutes. */
    public static long defaultDurationMinutes() {
        // Returns the same value as getDefaultDuration, including 60 when the flag is off or the
        // stored value is not positive.
        return getDefaultDuration();
    }
}

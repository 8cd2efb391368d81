/*
 * Reads launch-time A/B switches and settings from the PreferenceForAppStart shared preferences
 * and keeps each one in a static field. On its first call a getter fills its field from
 * preferences, or from its default, and it returns that value for the rest of the process.
 * refreshAllConfigs pulls current values from GaeaConfigInterface and writes back only those that
 * differ from the in-memory copy, so new values are seen by a later process. setApplication must
 * run before the first getter, and every key is built by getShareKeyForModule.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

/**
 * Launch配置，缓存在本地SharedPreferences中
 */
@Deprecated
public final class LaunchAbHelper {

    /**
     * Set by setApplication and used only by the getters. The refresh methods take the application
     * from AppContextHolder3 instead.
     */
    private static Application application;

    private static String launchTraceCategoryMap;


    public static void setApplication(Application application) {
        // Only stores the reference. Nothing is read until a getter runs.
        LaunchAbHelper.application = application;
    }


    /**
     * category map
     */
    public static String getLaunchTraceCategoryMap() {
        // Every getter here follows this pattern. A non-null field short-circuits; otherwise the
        // string stored under share_key_launch_trace_category_map_all_config_android is read with
        // an empty default and kept in the field.
        launchTraceCategoryMap = getStringByKey("launch_trace_category_map_all_config_android",
                launchTraceCategoryMap, "");
        return launchTraceCategoryMap;
    }

    /**
     * Boxed types let null mean not yet read. The refresh methods only read these fields and never
     * assign them.
     */
    private static Boolean secaopStrategySwitch;
    private static String secaopStrategyConfig;
    private static Boolean privacyDoubleListSwitch;
    private static String privacyDoubleListConfig;

    /**
     * Returns the boxed Boolean, but after the first call it is never null.
     */
    public static Boolean getSecaopStrategySwitch() {
        // getGeneralBoolean returns a primitive, so the field is set after the first call. Later
        // calls then skip preferences, even if refreshAllConfigs has since written a new value.
        secaopStrategySwitch = getGeneralBoolean("secaop_strategy_switch_v2_android", secaopStrategySwitch, false);
        return secaopStrategySwitch;
    }

    public static String getSecaopStrategyConfig() {
        secaopStrategyConfig = getStringByKey("secaop_strategy_config_v2_android", secaopStrategyConfig, "");
        return secaopStrategyConfig;
    }

    public static Boolean getPrivacyDoubleListSwitch() {
        privacyDoubleListSwitch = getGeneralBoolean("privacy_double_list_switch_v2_android", privacyDoubleListSwitch, false);
        return privacyDoubleListSwitch;
    }

    public static String getPrivacyDoubleListConfig() {
        privacyDoubleListConfig = getStringByKey("privacy_double_list_config_v2_android", privacyDoubleListConfig, "");
        return privacyDoubleListConfig;
    }

    private static Boolean keyWindowCallbackFixDisable;

    public static boolean getKeyWindowCallbackFixDisable() {
        keyWindowCallbackFixDisable = getGeneralBoolean("key_window_callback_fix_disable_android", keyWindowCallbackFixDisable, false);
        return keyWindowCallbackFixDisable;
    }

    private static Boolean launchMainLooperMonitorEnable;
    public static boolean getLaunchMainLooperMonitorEnable() {
        launchMainLooperMonitorEnable = getGeneralBoolean("launch_main_looper_monitor_enable_android", launchMainLooperMonitorEnable, false);
        return launchMainLooperMonitorEnable;
    }

    private static Boolean hotpatchPullEnable;

    public static boolean getHotpatchPullEnable() {
        // Reads share_key_hotpatch_pull_enable_android once. If a later refresh writes true, this
        // process keeps its first value.
        hotpatchPullEnable = getGeneralBoolean("hotpatch_pull_enable_android", hotpatchPullEnable, false);
        return hotpatchPullEnable;
    }

    private static String hotpatchDowngradingInfo;

    public static String getHotpatchDowngradingInfo() {
        hotpatchDowngradingInfo = getStringByKey("hotpatch_downgrading_info_android", hotpatchDowngradingInfo, "");
        return hotpatchDowngradingInfo;
    }

    // 网络流量控制告警
    private static String lwpFlowControlAlarmWebhook;

    /**
     * The long default is returned unchanged when nothing is stored. refreshAllConfigs passes the
     * same string as its remote default, so both sides agree when the key is unset.
     */
    public static String getLwpFlowControlAlarmWebhook() {
        lwpFlowControlAlarmWebhook = getStringByKey("lwp_flow_control_alarm_webhook_android",
                lwpFlowControlAlarmWebhook, "LycucCViA6DEnTVd0UAi3WBAINVAMiHGqN/x+xPbW3ixArkXdlM9hzZJQ3eO8vdMHdAoU2ipQyHZ\n" +
                        "tn1RtbZH/NsqC6OQ6SXrUkO86rzSFFewWTKW4DglmbSpAWIQ3z7jbi+ZI5Ns/V6sJ7+aBBEB9b6J\n" +
                        "VdWUzeIz1GaBh6VVzOyoB1xnHSZrP2JvP2tuOCXA\n");
        return lwpFlowControlAlarmWebhook;
    }

    private static Integer lwpFlowControlSample;

    public static int getLwpFlowControlSample() {
        // Integer settings go through getIntByKey. 3000 applies when nothing is stored or no
        // application is set.
        lwpFlowControlSample = getIntByKey("lwp_flow_control_sample_android",
                lwpFlowControlSample, 3000);
        return lwpFlowControlSample;
    }

    // 网络流量控制告警
    private static String syncFlowControlAlarmWebhook;

    public static String getSyncFlowControlAlarmWebhook() {
        // Same pattern as the lwp webhook, with its own key and its own multi-line default.
        syncFlowControlAlarmWebhook = getStringByKey("sync_flow_control_alarm_webhook_android",
                syncFlowControlAlarmWebhook, "L+ayBSKMLjyU6RsRbSDxF2HpD3QNJcu6t82flLRjVX5gVoTEr2bdt7L+XY99yF9qaQUqWiBaDNDu\n" +
                        "D6u9X8p3EZacUzrEhqwiDZhdEj1n7SdEiPwH5RSyJ6MF9ZP1n0tqR+0XcYAubTqJdVYaY8GS5Wcf\n" +
                        "hY/c6YMnN1BUWsDx1hZpFJV2LNxAskBYM0MdN3oe");
        return syncFlowControlAlarmWebhook;
    }

    private static Integer syncFlowControlSample;

    public static int getSyncFlowControlSample() {
        // The default is 10000, and refreshAllConfigs passes the same number as its remote
        // default.
        syncFlowControlSample = getIntByKey("sync_flow_control_sample_android",
                syncFlowControlSample, 10000);
        return syncFlowControlSample;
    }

    private static String headerParentEmptyWebhook;

    public static String getHeaderParentEmptyWebhook() {
        headerParentEmptyWebhook = getStringByKey("header_parent_empty_webhook_android",
                headerParentEmptyWebhook, "UHyEdahfys+6dg3Q7ENrh7xqzpUshbLy8BOPZXFaeGXKFhYjXsSnarg+Vho2Uz5f+lT4gKaFDu/L\n" +
                        "jpBpkiWHJ4Fc/d3NrbVNESlhSgIMcCJ3+Rqqm7J5zjb1mPD6x/vxkmyKb7RNIqY9TJFkjp1EpTKr\n" +
                        "R1CWjE/zxzGkGZJ+naMXO/xfVFsoCxVCtUCyfeDM");
        return headerParentEmptyWebhook;
    }

    private static Integer headerParentEmptySample;

    public static int getHeaderParentEmptySample() {
        headerParentEmptySample = getIntByKey("header_parent_empty_sample_android",
                headerParentEmptySample, 10000);
        return headerParentEmptySample;
    }

    private static Boolean newHostForUtEnable;

    public static boolean getNewHostForUtEnable() {
        // The default of true applies only when an application is set. Without one,
        // getBooleanByKey yields false.
        newHostForUtEnable = getGeneralBoolean("new_host_for_ut_enable_v2_android",
                newHostForUtEnable, true);
        return newHostForUtEnable;
    }

    private static Boolean newHostForCrashReporterEnable;

    public static boolean getNewHostForCrashReporterEnable() {
        newHostForCrashReporterEnable = getGeneralBoolean("new_host_for_crash_reporter_v2_android",
                newHostForCrashReporterEnable, true);
        return newHostForCrashReporterEnable;
    }

    private static Boolean updateWithArch;

    public static boolean getUpdateWithArch() {
        updateWithArch = getGeneralBoolean("update_with_arch_android_v2",
                updateWithArch, false);
        return updateWithArch;
    }

    private static Boolean updateWithMoreParam;

    public static boolean getUpdateWithMoreParam() {
        updateWithMoreParam = getGeneralBoolean("update_with_more_param_android",
                updateWithMoreParam, false);
        return updateWithMoreParam;
    }

    private static Boolean updateWithUidOrgId;

    public static boolean getUpdateWithUidOrgId() {
        updateWithUidOrgId = getGeneralBoolean("update_with_uid_orgid_android",
                updateWithUidOrgId, false);
        return updateWithUidOrgId;
    }

    private static Boolean updateWithOldVersion;

    public static boolean getUpdateWithOldVersion() {
        updateWithOldVersion = getGeneralBoolean("update_with_old_version_v2_android",
                updateWithOldVersion, false);
        return updateWithOldVersion;
    }

    private static Boolean updateRemindLimitByVersion;

    public static boolean getUpdateRemindLimitByVersion() {
        updateRemindLimitByVersion = getGeneralBoolean("update_remind_limit_by_version_android",
                updateRemindLimitByVersion, false);
        return updateRemindLimitByVersion;
    }

    /**
     * 提前获取connManager的开关
     */
    private static Boolean connManagerInAdvanceEnable;

    public static boolean getConnManagerInAdvanceEnable() {
        // Defaults to true, as do the ut, crash reporter and crash bandage switches. The other
        // boolean switches default to false.
        connManagerInAdvanceEnable = getGeneralBoolean("get_conn_manager_in_advance_enable_android",
                connManagerInAdvanceEnable, true);
        return connManagerInAdvanceEnable;
    }

    private static Integer keyLogLaunchThreadPeriod;

    public static int getKeyLogLaunchThreadPeriod() {
        keyLogLaunchThreadPeriod = getIntByKey("key_log_launch_thread_period_android",
                keyLogLaunchThreadPeriod, 6000);
        return keyLogLaunchThreadPeriod;
    }

    private static Boolean crashBandageEnable;

    public static boolean getCrashBandageEnable() {
        // The key comes from the GaeaConfigKey enum, and refreshAllConfigs uses the same enum
        // value, so the read key and the write key match.
        crashBandageEnable = getGeneralBoolean(GaeaConfigKey.CRASH_BANDAGE_ENABLE.getValue(), crashBandageEnable, true);
        return crashBandageEnable;
    }

    private static String crashBandageSetting;

    public static String getCrashBandageSetting() {
        crashBandageSetting = getStringByKey("crash_bandage_setting_v4__android", crashBandageSetting, "");
        return crashBandageSetting;
    }

    private static Boolean memoryTrackEnable;
    public static boolean getMemoryTrackEnable() {
        memoryTrackEnable = getGeneralBoolean("memory_track_enable2_android", memoryTrackEnable, false);
        return memoryTrackEnable;

    }

    private static String memoryTrackConfig;
    public static String getMemoryTrackConfig() {
        memoryTrackConfig = getStringByKey("memory_track_config2_android", memoryTrackConfig, "");
        return memoryTrackConfig;
    }

    private static boolean getGeneralBoolean(String key, Boolean sOption, boolean defaultValue) {
        // Routes to getBooleanByKey with the general module, whose keys have no module segment.
        return getBooleanByKey(Module.GENERAL.getValue(), key, sOption, defaultValue);
    }

    /**
     * 获取AB实验信息Boolean
     * 参考{@link #getKeyWindowCallbackFixDisable()}
     */
    public static boolean getBooleanByKey(String module, String key, Boolean option, boolean defaultValue) {
        // A cached value wins outright. Without an application the result is false, whatever
        // defaultValue says; otherwise defaultValue applies only when the preference is missing.
        if (option != null) {
            return option;
        }
        if (application == null) {
            return false;
        }
        // One file holds all modules. For a non-general module im and key x, the key read is
        // share_key_im_x.
        return application.getSharedPreferences("PreferenceForAppStart", Context.MODE_PRIVATE).getBoolean(getShareKeyForModule(module, key), defaultValue);
    }


    /**
     * The write counterpart of getGeneralBoolean, with the module fixed to general.
     */
    private static void refreshGeneralBoolean(String key, Boolean sOption, boolean defaultValue) {
        refreshBooleanByKey(Module.GENERAL.getValue(), key, sOption, defaultValue);
    }

    /**
     * 刷新AB实验信息并缓存（云平台获取值，并记录到本地）
     */
    public static void refreshBooleanByKey(String module, String key, Boolean option, boolean defaultValue) {
        // The comparison is against the in-memory option, not the stored preference. A null
        // option, as when the getter was never called, always leads to a write.
        boolean ret = GaeaConfigInterface.getInstance().getBoolean(module, key, defaultValue, true);
        //检查是否相同运行时的值，只有变更后才刷新存储key与其在运行时的AB值
        AppLogger.log("general", "LaunchABHelper", StringUtils2.concat("refreshABByKey: key=", key, ", value=", ret));
        if (option != null && ret == option) {
            return;
        }
        SharedPreferences preference = AppContextHolder3.getInstance().getApplication().getSharedPreferences("PreferenceForAppStart", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // apply updates the preferences in memory at once and persists them in the background. The
        // getters still return their cached field, so the new value is picked up only when a fresh
        // process reads it.
        editor.putBoolean(getShareKeyForModule(module, key), ret);
        editor.apply();
    }

    /**
     * 刷新AB实验信息String并缓存
     * 参考{@link #getKeyWindowCallbackFixDisable()}
     */
    private static void refreshStringByKey(String key, String option, String defaultString) {
        // Unlike the boolean variant, this path always uses the general module, through
        // getShareKey.
        String ret = GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(), key, defaultString);
        //检查是否相同运行时的值，只有变更后才刷新存储key与其在运行时的AB值
        AppLogger.log("general", "LaunchABHelper", StringUtils2.concatStrings(new String[]{"refreshABByKeyString: key=", key, ", value=", ret}));
        // With a non-null option, equal text skips the write. For example, option a with ret a
        // returns here, while option a with ret b stores b.
        if (option != null && TextUtils.equals(option, ret)) {
            return;
        }
        SharedPreferences preference = AppContextHolder3.getInstance().getApplication().getSharedPreferences("PreferenceForAppStart", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // Written under the general-module key, which is the same key getStringByKey reads.
        editor.putString(getShareKey(key), ret);
        editor.apply();
    }

    /**
     * 获取AB实验信息String
     * 参考{@link #getKeyWindowCallbackFixDisable()}
     */
    private static String getStringByKey(String key, String sOption, String defaultValue) {
        //如果内存里已有值，则直接使用内存里的值
        if (sOption != null) {
            return sOption;
        }
        if (application == null) {
            // Without an application the default is returned and then kept by the calling getter,
            // so setApplication must come before the first read.
            return defaultValue;
        }
        return application.getSharedPreferences("PreferenceForAppStart", Context.MODE_PRIVATE).getString(getShareKey(key), defaultValue);
    }

    /**
     * 刷新AB实验信息int并缓存
     * 参考{@link #getKeyWindowCallbackFixDisable()}
     */
    private static void refreshIntByKey(String key, Integer option, int defaultValue) {
        // Int settings travel through the string API. The default is turned into text, so 3000
        // becomes "3000", and the result is parsed back.
        String ret = GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(), key, String.valueOf(defaultValue));
        int value;
        try {
            value = Integer.parseInt(ret);
        } catch (NumberFormatException e) {
            // A remote value that is not a valid integer, such as abc or null, falls back to the
            // default, for example 10000 for the sync sample.
            value = defaultValue;
        }

        //检查是否相同运行时的值，只有变更后才刷新存储key与其在运行时的AB值
        AppLogger.log("general", "LaunchABHelper", StringUtils2.concat("refreshABByKeyInt: key=", key, ", value=", value));
        // value == option unboxes option, and equal numbers skip the write.
        if (option != null && value == option) {
            return;
        }
        SharedPreferences preference = AppContextHolder3.getInstance().getApplication().getSharedPreferences("PreferenceForAppStart", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // Stored as an int rather than as text, which matches the getInt call in getIntByKey.
        editor.putInt(getShareKey(key), value);
        editor.apply();
    }

    /**
     * 获取AB实验信息int
     * 参考{@link #getKeyWindowCallbackFixDisable()}
     */
    private static int getIntByKey(String key, Integer sOption, int defaultValue) {
        //如果内存里已有值，则直接使用内存里的值
        if (sOption != null) {
            return sOption;
        }
        if (application == null) {
            return defaultValue;
        }
        // getInt returns defaultValue only when the key is missing.
        return application.getSharedPreferences("PreferenceForAppStart", Context.MODE_PRIVATE).getInt(getShareKey(key), defaultValue);
    }

    /**
     * Builds a tag from two LaunchSwitches flags in a fixed order. Both on gives
     * LAUNCH_OA_ENCRYPT, only the second gives LAUNCH_ENCRYPT, and neither gives LAUNCH.
     */
    public static String getLaunchSuffixTag() {
        DDStringBuilder dsb = DDStringBuilderProxy.getDDStringBuilder();
        dsb.append("LAUNCH");
        if (LaunchSwitches.isPreloadOaDataEnabled()) {
            dsb.append("_OA");
        }
        if (LaunchSwitches.isEncryptAppIdFasterEnabled()) {
            dsb.append("_ENCRYPT");
        }
        return dsb.toString();
    }


    /**
     * Shorthand for the general module, used by all the string and int accessors.
     */
    private static String getShareKey(String key) {
        String shareKey = getShareKeyForModule(Module.GENERAL.getValue(), key);
        return shareKey;
    }


    /**
     * general模块的key不带模块名
     */
    private static String getShareKeyForModule(String module, String key) {
        // A general key gets only the prefix, so key k maps to share_key_k. Any other module
        // inserts its value and an underscore, so module im with key k maps to share_key_im_k.
        String shareKey;
        if (Module.GENERAL.getValue().equals(module)) {
            shareKey = SHARE_KEY_PREFIX + key;
        } else {
            shareKey = SHARE_KEY_PREFIX + module + "_" + key;
        }
        return shareKey;
    }

    /**
     * Pulls each setting from remote config and stores the ones that changed. Each call passes the
     * current cached field, so values that match it are not rewritten, and each default matches
     * the corresponding getter.
     */
    public static void refreshAllConfigs() {
        refreshStringByKey("launch_trace_category_map_all_config_android", launchTraceCategoryMap, "");
        refreshGeneralBoolean("launch_main_looper_monitor_enable_android", launchMainLooperMonitorEnable, false);
        refreshStringByKey("lwp_flow_control_alarm_webhook_android", lwpFlowControlAlarmWebhook,
                "LycucCViA6DEnTVd0UAi3WBAINVAMiHGqN/x+xPbW3ixArkXdlM9hzZJQ3eO8vdMHdAoU2ipQyHZ\n" +
                        "tn1RtbZH/NsqC6OQ6SXrUkO86rzSFFewWTKW4DglmbSpAWIQ3z7jbi+ZI5Ns/V6sJ7+aBBEB9b6J\n" +
                        "VdWUzeIz1GaBh6VVzOyoB1xnHSZrP2JvP2tuOCXA\n");
        refreshIntByKey("lwp_flow_control_sample_android",
                lwpFlowControlSample, 3000);
        refreshStringByKey("sync_flow_control_alarm_webhook_android", syncFlowControlAlarmWebhook,
                "L+ayBSKMLjyU6RsRbSDxF2HpD3QNJcu6t82flLRjVX5gVoTEr2bdt7L+XY99yF9qaQUqWiBaDNDu\n" +
                        "D6u9X8p3EZacUzrEhqwiDZhdEj1n7SdEiPwH5RSyJ6MF9ZP1n0tqR+0XcYAubTqJdVYaY8GS5Wcf\n" +
                        "hY/c6YMnN1BUWsDx1hZpFJV2LNxAskBYM0MdN3oe");
        refreshIntByKey("sync_flow_control_sample_android",
                syncFlowControlSample, 10000);

        refreshStringByKey("header_parent_empty_webhook_android", headerParentEmptyWebhook,
                "UHyEdahfys+6dg3Q7ENrh7xqzpUshbLy8BOPZXFaeGXKFhYjXsSnarg+Vho2Uz5f+lT4gKaFDu/L\n" +
                "jpBpkiWHJ4Fc/d3NrbVNESlhSgIMcCJ3+Rqqm7J5zjb1mPD6x/vxkmyKb7RNIqY9TJFkjp1EpTKr\n" +
                "R1CWjE/zxzGkGZJ+naMXO/xfVFsoCxVCtUCyfeDM");
        refreshIntByKey("header_parent_empty_sample_android",
                headerParentEmptySample, 10000);

        // This key has no getter here, so null is passed and the value is written on every
        // refresh.
        refreshGeneralBoolean("un_exp_crash_detect_enable_android", null, true);
        refreshGeneralBoolean("hotpatch_pull_enable_android", hotpatchPullEnable, false);
        refreshStringByKey("hotpatch_downgrading_info_android", hotpatchDowngradingInfo, "");
        refreshGeneralBoolean("new_host_for_ut_enable_v2_android", newHostForUtEnable, true);
        refreshGeneralBoolean("new_host_for_crash_reporter_v2_android",
                newHostForCrashReporterEnable, true);
        refreshGeneralBoolean("get_conn_manager_in_advance_enable_android",
                connManagerInAdvanceEnable, true);
        refreshGeneralBoolean("update_with_arch_android_v2", updateWithArch, false);
        refreshIntByKey("key_log_launch_thread_period_android",
                keyLogLaunchThreadPeriod, 6000);
        refreshGeneralBoolean("key_window_callback_fix_disable_android", keyWindowCallbackFixDisable, false);
        refreshGeneralBoolean("secaop_strategy_switch_v2_android", secaopStrategySwitch, false);
        refreshStringByKey("secaop_strategy_config_v2_android", secaopStrategyConfig, "");
        refreshGeneralBoolean("privacy_double_list_switch_v2_android", privacyDoubleListSwitch, false);
        refreshStringByKey("privacy_double_list_config_v2_android", privacyDoubleListConfig, "");
        refreshGeneralBoolean("update_with_more_param_android",
                updateWithMoreParam, false);
        refreshGeneralBoolean("update_with_old_version_v2_android",
                updateWithOldVersion, false);
        refreshGeneralBoolean(GaeaConfigKey.CRASH_BANDAGE_ENABLE.getValue(), crashBandageEnable, true);
        refreshStringByKey("crash_bandage_setting_v4__android", crashBandageSetting, "");
        refreshGeneralBoolean("update_remind_limit_by_version_android", updateRemindLimitByVersion, false);
        refreshGeneralBoolean("memory_track_enable2_android", memoryTrackEnable, false);
        refreshStringByKey("memory_track_config2_android", memoryTrackConfig, "");
        refreshGeneralBoolean("update_with_uid_orgid_android", updateWithUidOrgId, false);
    }

    /**
     * Prefix for every preference key this class reads or writes, applied in getShareKeyForModule.
     */
    private static final String SHARE_KEY_PREFIX = "share_key_";
}

/*
 * Answers feature and rollout switches for the launcher and for many other areas, such as the
 * long-link "lwp" networking, memory reporting, conferences and the document tab. It reads remote
 * configuration through several lookup services: MainModuleInterface, ConfigInterface with
 * ConfigKey constants, GaeaConfigInterface helpers and typed keys, GaeaServiceInterface, and the
 * Space, Contact and Realm interfaces. Each public static method reads one key, or combines a few
 * reads with Android SDK-level or Doraemon running-mode checks, and returns a boolean, number or
 * string with a hard-coded default. A few methods store their first answer in a static Boolean
 * field and return it on later calls without reading config again; the rest read config on every
 * call. No call order is required.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.gaea.config.GaeaServiceInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.List;

/**
 * 首页页面灰度控制
 *
 */
public final class LauncherGrayUtil {

    /**
     * Log tag passed to AppLogger by the logging methods in this class.
     */
    private static final String TAG = "LauncherGrayUtil";


    /**
     * Cached answer of isOaUndoTaskRedHidden; null means not computed yet, and once set it is
     * returned without any further config reads.
     */
    private static Boolean disableOaUndoTaskRedDisplay;

    /**
     * Cached answer of isHomeBottomTabDarkFixed; null until the first call reads the key.
     */
    private static Boolean fixHomeBottomTabDarkDisplay;

    /**
     * Cached answer of isJoinConfFromCalendarWaitCallback; null until the first call reads the
     * "conf" module.
     */
    private static Boolean joinConfFromCalendarWaitCallback;

    /**
     * 读取general配置的开关（Boolean值）
     *
     * @deprecated 该方法底层仍然使用 MainModuleInterface 读取。
     */
    @Deprecated
    public static boolean isMainModuleFlag(final String flag) {
        // When no MainModuleInterface implementation is available the flag counts as on, which
        // matches the true default passed to getBoolean below.
        final MainModuleInterface service = MainModuleInterface.getInterfaceImpl();
        if (service == null) {
            return true;
        }

        return service.getBoolean("general", flag, true);
    }

    /**
     * 读取Gaea配置的开关（Boolean值）
     */
    public static boolean isGaeaFlag(final String flag) {
        // 默认值应该是 true
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(), "general", flag, true);
    }

    /**
     * 读取general配置的策略（String值）
     */
    @Deprecated
    public static String getMainModuleString(final String flag) {
        // Callers must be ready for null: it is returned when the service is missing and it is
        // also the default handed to getString.
        final MainModuleInterface service = MainModuleInterface.getInterfaceImpl();
        if (service == null) {
            return null;
        }

        // 委托给旧的 MainModuleInterface 负责
        return service.getString("general", flag, null);
    }

    /**
     * 灰度开启rocket 上线
     */
    public static boolean isRocketNoteEnabled() {
        // Unlike isMainModuleFlag, a missing service turns this switch off, while with a service
        // present the default passed is true.
        final MainModuleInterface service = MainModuleInterface.getInterfaceImpl();
        if (service == null) {
            return false;
        }
        return service.getBoolean("general", "note_enable_rocket_android", true);
    }

    /**
     * 是否隐藏待办入口的红点
     */
    public static boolean isOaUndoTaskRedHidden() {
        // Returning the cached decision means the three lookups and the logging below run only on
        // the first call.
        if (disableOaUndoTaskRedDisplay != null) {
            return disableOaUndoTaskRedDisplay;
        }
        boolean dingTodoEnable = ConfigInterface.getInterfaceImpl().getBoolean(ConfigKey.DING_TODO_RED_DOT_ENABLE, true);
        if (!dingTodoEnable) {
            AppLogger.log("oa", TAG, "[HomeOaRedManager]disableOaUndoTaskRedDisplay:  DING_TODO_RED_DOT_ENABLE = false");
            disableOaUndoTaskRedDisplay = false;
            return false;
        }
        // Reached only when DING_TODO_RED_DOT_ENABLE is true, which is also its default.
        boolean isDocTabEnable = SpaceInterface.getInterfaceImpl().isDocTabEnabled();
        if (!isDocTabEnable) {
            AppLogger.log("oa", TAG, "[HomeOaRedManager]disableOaUndoTaskRedDisplay:  isDocTabEnable = false");
            disableOaUndoTaskRedDisplay = false;
            return false;
        }
        // Only when both prerequisites are on does the general key decide, with a default of true
        // (hidden); the result is cached and then logged.
        disableOaUndoTaskRedDisplay = MainModuleInterface.getInterfaceImpl().getBoolean("general", "disable_oa_undo_task_red_display", true);
        final DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        ddStringBuilder.append("[HomeOaRedManager]disableOaUndoTaskRedDisplay:  disableOaUndoTaskRed = ")
                       .append(disableOaUndoTaskRedDisplay);
        AppLogger.log("oa", TAG, ddStringBuilder.toString());
        return disableOaUndoTaskRedDisplay;
    }

    /**
     * 消息tab 徽章优化
     */
    public static boolean isMessageTabBadgeOptimized() {
        String logPrefix = "im";
        // Not cached: both inputs are read and logged on every call, even when the result ends up
        // false.
        boolean badgeOptimizedEnable = ConfigInterface.getInterfaceImpl().getBoolean(ConfigKey.MESSAGE_TAB_BADGE_OPTIMIZED_ENABLE, false);
        boolean isDocTabEnable = SpaceInterface.getInterfaceImpl().isDocTabEnabled();
        AppLogger.log(logPrefix, TAG, StringUtils2.concat(new String[]{
                "isMessageTabBadgeOptimizedEnable badgeOptimizedEnable=", String.valueOf(badgeOptimizedEnable),
                ", isDocTabEnable=", String.valueOf(isDocTabEnable)
        }));
        // True only when the config switch (default false) and the document tab are both on and
        // Doraemon reports release mode; in any other running mode the optimization stays off
        // whatever the config says.
        boolean result = badgeOptimizedEnable
                && isDocTabEnable
                && Doraemon.getRunningMode() == Doraemon.MODE_RELEASE;
        return result;
    }

    /**
     * 文档开关，true:开启文档能力，false:隐藏文档能力
     */
    public static boolean isDocTabEnabled() {
        return SpaceInterface.getInterfaceImpl().isDocTabEnabled();
    }

    /**
     * 是否上架特征能力开关
     */
    public static boolean isFeatureResourceEnabled() {
        // Reads the channel_feature_resource_enable boolean resource through ConfigUtils, with
        // false as the fallback, instead of a remote key.
        boolean featureResourceEnabled = ConfigUtils.getBoolean(R.bool.channel_feature_resource_enable,
                                                                false);
        return featureResourceEnabled;
    }

    /**
     * 是否禁用cs_config下发的oa用户主题
     */
    public static boolean isCsConfigOaTopicDisabled(final String dongdingUid) {
        // Starts as true so that a failed lookup still reports the topic as disabled; the uid
        // argument is used only in the failure log line.
        boolean disableOaTopic = true;
        try {
            disableOaTopic = ConfigInterface.getInterfaceImpl().getBoolean(ConfigKey.OA_DISABLE_CSCONFIG_OA_USER_TOPIC, true);
        } catch (final Exception exception) {
            // Logs the uid with the exception text, then falls through to return the preset true.
            AppLogger.log("oa",
                        TAG,
                        StringUtils2.concat(new String[]{dongdingUid, exception.toString(),
                        }));
        }
        return disableOaTopic;
    }

    /**
     * 是否显示ding课堂老入口
     */
    public static boolean isClassRoomEntranceShowing() {
        return MainModuleInterface.getInterfaceImpl().getBoolean("general", "class_room_entrance_showing", false);
    }

    /**
     * 灰度开启fix_home_bottom_tab_dark_display_android
     */
    public static boolean isHomeBottomTabDarkFixed() {
        // The first call reads "fix_home_bottom_tab_dark_display_android" (default false) and
        // caches it; later calls return the stored value.
        if (fixHomeBottomTabDarkDisplay != null) {
            return fixHomeBottomTabDarkDisplay;
        }
        fixHomeBottomTabDarkDisplay = MainModuleInterface.getInterfaceImpl().getBoolean("general",
                "fix_home_bottom_tab_dark_display_android", false);
        return fixHomeBottomTabDarkDisplay;
    }

    /**
     * 灰度lwp_ipv6_router_support
     */
    public static boolean isLwpIpv6RouterSupported() {
        return MainModuleInterface.getInterfaceImpl().getBoolean("general", "lwp_ipv6_router_support", false);
    }

    /**
     * 灰度lwp_ipv6_quick_apply
     */
    public static boolean isLwpIpv6QuickApply() {
        boolean ret = MainModuleInterface.getInterfaceImpl().getBoolean("general",
                "lwp_ipv6_quick_apply", true);
        return ret;
    }

    /**
     * 灰度lwp_file_upload_opt默认关闭
     */
    public static boolean isLwpFileUploadOpt() {
        return MainModuleInterface.getInterfaceImpl().getBoolean("general", "lwp_file_upload_opt", false);
    }

    /**
     * 是否展示IM+创建团队
     */
    public static boolean isImPlusShowCreateOrg() {
        // Read from the "contact" module rather than "general", default false.
        return MainModuleInterface.getInterfaceImpl().getBoolean("contact", "im_plus_show_create_org", false);
    }

    /**
     * 关闭 OA header 待办功能
     */
    public static boolean isOaHeaderUndoHidden() {
        // The initial false is overwritten at once; the answer is OA_HIDE_OA_HEADER_UNDO with
        // default false.
        boolean result = false;
        result =
                ConfigInterface.getInterfaceImpl().getBoolean(ConfigKey.OA_HIDE_OA_HEADER_UNDO, false);
        return result;
    }

    /**
     * Cached answer of isOaAppCenterV3Enabled; null until the first read.
     */
    private static Boolean enableOaAppCenterV3;

    /**
     * 打开最新的应用中心
     */
    public static boolean isOaAppCenterV3Enabled() {
        // Default true, so the newer app center is on unless config turns it off; the first answer
        // is kept for later calls.
        if (enableOaAppCenterV3 != null) {
            return enableOaAppCenterV3;
        }
        enableOaAppCenterV3 =
                MainModuleInterface.getInterfaceImpl().getBoolean("general", "enable_oa_app_center_v3_android",
                                          true);
        return enableOaAppCenterV3;
    }

    /**
     * Cached answer of isInputPanelV3Enabled; null until the first read.
     */
    private static Boolean enableInputPanelV3;

    /**
     * 开聊天inputpanel V3 android
     */
    public static boolean isInputPanelV3Enabled() {
        // Default true and cached after the first read, like isOaAppCenterV3Enabled.
        if (enableInputPanelV3 != null) {
            return enableInputPanelV3;
        }
        enableInputPanelV3 =
                MainModuleInterface.getInterfaceImpl().getBoolean("general", "enable_input_panel_v3_android",
                                          true);
        return enableInputPanelV3;
    }

    /**
     * Cached answer of isInputPanelEmotionEnabled; null until the first read.
     */
    private static Boolean enableInputPanelEmotion;

    /**
     * 开聊天inputpanel对表情的支持 android
     */
    public static boolean isInputPanelEmotionEnabled() {
        // Default true and cached after the first read.
        if (enableInputPanelEmotion != null) {
            return enableInputPanelEmotion;
        }
        enableInputPanelEmotion =
                MainModuleInterface.getInterfaceImpl().getBoolean("general", "enable_input_panel_emotion_android"
                        , true);
        return enableInputPanelEmotion;
    }

    public static boolean isDeviceStatusFetchEnabled() {
        // Read from the "im" module, not "general", default false.
        return MainModuleInterface.getInterfaceImpl().getBoolean("im", "0910_enable_fetch_device_status", false);
    }

    /**
     * 通讯录开关
     */
    public static boolean isContactFeatureEnabled() {
        // Delegates to ContactInterface and uses no config key of its own.
        return ContactInterface.getInterfaceImpl().isContactEnabled();
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// lwp
////////////////////////////////////////////////////////////////////////////////////////////////////

    public static boolean isLwpVipUriUpdateEnabled() {
        // The lwp switches below read the "general" module through
        // GaeaConfigInterface.readBoolean, each with its own default; this one and the next two
        // default to true, most of the others to false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_vip_uri_update", true);
    }

    public static boolean isLwpIpv6StrategyOptV2() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_ipv6_strategy_opt_v2", true);
    }

    public static boolean isLwpPauseSupportOpt() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_pause_support_opt", true);
    }

    public static boolean isRebootWhenLogout() {
        // Module and key both come from the GaeaConfigKey constant: getModel().getValue() supplies
        // the module name and getValue() the key, read through GaeaServiceInterface with default
        // false.
        return GaeaServiceInterface.getInterfaceImpl().getBoolean(
                GaeaConfigKey.REBOOT_WHEN_LOGOUT.getModel().getValue(),
                GaeaConfigKey.REBOOT_WHEN_LOGOUT.getValue(),
                false);
    }

    public static boolean isLwpBackupRequestOptV2() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_backup_request_opt_v2", false);
    }

    public static long getLwpBackupReqTimeout() {
        // The timeout is stored as a string; an unset key reads as "", which is handed to
        // NumberUtils.parseLong with 0L as the fallback.
        return
                NumberUtils
                        .parseLong(GaeaConfigInterface.readString(GaeaConfigInterface.getInterfaceImpl(),
                                "general", "lwp_backup_req_timeout", ""), 0L);
    }

    public static String getLwpBackupReqConfig() {
        // Raw config string, empty by default; parsing is left to the caller.
        return GaeaConfigInterface.readString(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_backup_req_config", "");
    }

    public static boolean isPreTransferResultTipsDowngraded() {
        // Same GaeaConfigKey module-and-key pattern as isRebootWhenLogout, but defaulting to true.
        return GaeaServiceInterface.getInterfaceImpl().getBoolean(
                GaeaConfigKey.PRE_TRANSFER_RESULT_TIPS_DOWNGRADE.getModel
                        ().getValue(),
                GaeaConfigKey.PRE_TRANSFER_RESULT_TIPS_DOWNGRADE.getValue(), true);

    }

    public static boolean isLwpNetStatOptEnabled() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_net_stat_opt", false);
    }

    /**
     * 是否显示IM+入口
     */
    public static boolean isShowImPlusCreateConf() {
        // Read from the "conf" module with default true.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "conf", "show_im_plus_create_conf_android", true);
    }

    public static boolean isReportRuntimeMemoryEnabled() {
        // flag starts false and is kept if the lookup throws, so a failure turns reporting off
        // even though true is passed as the default.
        boolean flag = false;
        try {
            flag = GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                                               "report_runtime_memory_android", true, true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return flag;
    }

    public static boolean isReportActMemInfoEnabled() {
        // Same failure rule as isReportRuntimeMemoryEnabled: any Throwable is printed and false is
        // returned.
        boolean flag = false;
        try {
            flag = GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                    "enable_report_act_mem_info", true, true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return flag;
    }

    public static int getDalvikHeapThresholdPercent() {
        // The percentage is stored as a string and passed to NumberUtils.parseInt with 80 as the
        // fallback.
        return NumberUtils.parseInt(GaeaConfigInterface.readString(GaeaConfigInterface.getInterfaceImpl(), "general",
                "dalvik_heap_statistic_threshold_percent_android", ""), 80);
    }

    public static int getNativeHeapThresholdPercent() {
        // Same string-to-int read, with a fallback of 150, which is above 100.
        return NumberUtils.parseInt(GaeaConfigInterface.readString(GaeaConfigInterface.getInterfaceImpl(), "general",
                "native_heap_statistic_threshold_percent_android", ""), 150);
    }

    public static boolean isLwpProgressiveConnectV3() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_progressive_connect_v3", false);
    }

    public static boolean isLwpHeartbeatOpt() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_heartbeat_opt", false);
    }

    public static boolean isLwpVipScheduleOpt() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_vip_schedule_opt", false);
    }

    public static boolean isLwpBackupAllNet() {
        // Any non-release running mode forces this on without reading config; in release the
        // "lwp_backup_all_net" key decides, with default false.
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            return true;
        }
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_backup_all_net", false);
    }

    public static boolean isLwpThreadOomFix() {
        // Same non-release override as isLwpBackupAllNet; in release the key decides, with default
        // false.
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            return true;
        }
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_thread_oom_fix", false);
    }

    public static boolean isLwpTranIdSupported() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_tran_id_support", false);
    }

    public static boolean isLwpAladdinRefreshOpt() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_aladdin_refresh_opt", false);
    }

    public static boolean isLwpDualRouteOpt() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_dual_route_opt", true);
    }

    public static boolean isLwpProgressiveConnRetreat() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_progressive_conn_retreat", false);
    }

    public static boolean isLwpForeHeartbeatOpt() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_fore_heartbeat_opt", false);
    }

    public static boolean isLwpConnCustomConfigEnabled() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_conn_custom_config_enable", false);
    }

    public static boolean isSamsungHeartbeatOpt() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "samsung_heartbeat_opt_android", false);
    }

    public static boolean isLwpQuicLongLinkV3() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_quic_long_link_v3_android", false);
    }

    public static boolean isLwpQuicLongLinkForConfV2() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_quic_long_link_for_conf_v2_android", false);
    }

    public static int getLwpQuicLongLinkForConfMaxDay() {
        // Read as a string so an unset key can be told apart from a configured number.
        String value = GaeaConfigInterface.readString(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_quic_long_link_for_conf_max_day_android", "");
        // An empty value means 3 days; otherwise it is parsed with fallback 0, and the check below
        // maps zero or negative results to 3. Examples: "7" gives 7, "0" or "-1" gives 3, "" gives
        // 3.
        int maxDay = TextUtils.isEmpty(value) ? 3 : NumberUtils.parseInt(value, 0);
        if (0 >= maxDay) {
            maxDay = 3;
        }
        return maxDay;
    }

    public static boolean isLwpQuicUpgradeOptV2() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_quic_upgrade_opt_v2_android", false);
    }

    public static boolean isJoinConfFromCalendarWaitCallback() {
        // Reads "join_conf_from_calendar_wait_callback" from the "conf" module (default true) only
        // on the first call, then serves the cached value.
        if (null == joinConfFromCalendarWaitCallback) {
            joinConfFromCalendarWaitCallback = GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                    "conf", "join_conf_from_calendar_wait_callback", true);
        }
        return joinConfFromCalendarWaitCallback;
    }

    private static Boolean hasNoHomeMiniapp;

    public static boolean isHomeMiniappUnused() {
        if (null == hasNoHomeMiniapp) {
            // Only the Realm lookup is cached: true when "home_miniapp" reads as 0, which is also
            // the default passed to getInt.
            hasNoHomeMiniapp =
                    RealmInterface.getInterfaceImpl().getInt("home_miniapp", 0) == 0
                            ? Boolean.TRUE : Boolean.FALSE;
        }
        // The SDK check is not cached and runs on every call: below Android API 23 (M) the answer
        // is false even when the Realm value is 0.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && hasNoHomeMiniapp;
    }

    public static boolean isHomeMenusExtensionEnabled() {
        // Uses the typed GaeaConfigKey constant through getKeyBoolean, default true.
        return GaeaConfigInterface.getInterfaceImpl().getKeyBoolean(GaeaConfigKey.HOME_MENUS_EXTENSION_ANDROID,
                true);
    }

    public static boolean isLightAppLocaleChangedFixed() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "fix_light_app_locale_changed_android", true);
    }

    /**
     * 是否启用 key scan oom 错误处理，true 为启用，false 为关闭
     */
    public static boolean isKeyScanOomErrorEnabled() {
        // This enable key and the disable key read by isKeyScanOomErrorDisabledV1 are independent
        // reads that both default to false; neither method consults the other.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "key_scan_oom_error_enable_android", false);
    }

    /**
     * 是否关闭 key scan oom 错误处理，true 表示关闭，false 表示不关闭
     */
    public static boolean isKeyScanOomErrorDisabledV1() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "key_scan_oom_error_disable_v1_android", false);
    }

    public static boolean isLwpFlowControlV2Enabled() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_flow_control_v2_enable_android", false);
    }

    public static String getLwpFlowControlConfig() {
        // Raw config string, empty by default; the caller parses it.
        return GaeaConfigInterface.readString(GaeaConfigInterface.getInterfaceImpl(),
                "general",
                "lwp_flow_control_config_android", "");
    }

    public static String getOomAlarmThreshold() {
        // The default passed is a JSON object that turns the alarm on with warn 3 and error 5;
        // callers parse whatever string comes back.
        return GaeaConfigInterface.readString(GaeaConfigInterface.getInterfaceImpl(),
                "general",
                "key_oom_alarm_threshold_android",
                "{\"enable\":true,\"warn\":3,\"error\":5}");
    }

    public static boolean isLwpQuicConnFdOomFixed() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_quic_conn_fd_oom_fix_android_v2", true);
    }

    public static boolean isAMapUseHttpProtocolEnabled() {
        // Stays false unless one of the cases below sets it.
        boolean result = false;

        String config =  GaeaConfigInterface.getInterfaceImpl().getKeyString(
                GaeaConfigKey.AMAP_REQUEST_USE_HTTP_PROTOCOL, "");

        // With no config, HTTP is used only on API 21 (LOLLIPOP) or lower: API 19 gives true, API
        // 26 gives false.
        if (TextUtils.isEmpty(config)) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                result = true;
            }
        } else {
            try {
                // A non-empty config is a JSON array of SDK levels, and the result is true only if
                // it contains the running SDK_INT: "[21,22]" on API 22 gives true, on API 30
                // false. The int is boxed to Integer, so contains compares by value.
                List<Integer> list = FastJsonUtils.parseArrayAs(config, Integer.class);
                if (list.contains(Build.VERSION.SDK_INT)) {
                    result = true;
                }
            } catch (Exception e) {
                // A parse failure is logged and leaves the result false; the SDK-level rule used
                // for empty config is not applied in this case.
                AppLogger.log("swork", "",
                        "isAMapUseHttpProtocolEnabled parse json err=" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * 是否开启应用中心支持Realm内Tab容器内打开
     */
    public static boolean isRealmInnerTabSupported() {
        // getKeyBoolean with the typed constant, default true.
        return GaeaConfigInterface.getInterfaceImpl().getKeyBoolean(GaeaConfigKey.REALM_SUPPORT_INNER_TAB, true);
    }

    /**
     * 修复 OA 的 jserr
     */
    public static boolean isOaJsErrFixed() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "fix_jserr_for_oa_android", true);
    }

    /**
     * 灰度lwp适配SendMsg变更
     */
    public static boolean isLwpSendMsgOpt() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_send_msg_opt", true);
    }

    /**
     * 是否禁用cspace图片自动下载
     */
    public static boolean isCspaceImgAutoDownloadDisabled() {
        // Default true, so automatic image download stays disabled unless config sets the key to
        // false.
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "disable_cspace_img_auto_download_android", true);
    }

    /**
     * 是否开启 lwp QuicRouter v4版本
     *
     * @return true表示开启，false表示不开启
     */
    public static boolean isLwpQuicRouterV4Enabled() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_quic_router_v4_enable_android", false);
    }

    /**
     * 是否开启 lwp quic trace service功能，默认开启
     */
    public static boolean isLwpQuicTraceServiceEnabled() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_quic_trace_service_enable_android", true);
    }

    /**
     * 灰度lwp_multi_process_support_v8_android
     */
    public static boolean isLwpMultiProcessSupported() {
        // Non-release builds always get multi-process support; in release it also needs API 21 or
        // higher, and because of the && the config key is not read on older devices.
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && GaeaConfigInterface.readBoolean(
                GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_multi_process_support_v8_android", false);
    }

    /**
     * 灰度lwp_vip_timeout_opt
     */
    public static boolean isLwpVipTimeoutOptEnabled() {

        // Default true, so the timeout optimization is on unless config turns it off.
        return GaeaConfigInterface.readBoolean(
                GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_vip_timeout_opt_android", true);
    }

    public static boolean isHomeHeadNetworkStatusEnabled() {
        // Four-argument getBoolean from the "im" module, with false as the default.
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("im", "home_head_network_status_android", false, true);
    }

    /**
     * 关闭监听组织架构变更推送
     */
    public static boolean isOaOrgChangedPushDisabled() {
        // Read from the "hybrid" module, default false.
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("hybrid", "oa_disable_listen_org_changed_push_android", false, true);
    }

    public static boolean isRealmBurnchatUnreadFixed() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "enable_fix_realm_burnchat_unread_android", true);
    }

    /**
     * 修复 Dialog 泄露问题的开关，默认开启
     *
     * @return 是否开启修复 Dialog 泄露的开关
     */
    public static boolean isDialogLeakFixEnabled() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "enable_fix_dialog_leak_android", true);
    }

    /**
     * KEY 内存泄露优化开启开关
     */
    public static boolean isKeyMemoryLeakFixOptV2() {

        // Same non-release override as the other lwp switches: config is read only in release
        // mode.
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            return true;
        }

        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "key_memory_leak_fix_opt_v2_android", false, true);
    }

    /**
     * 是否开启lwp token 必填优化
     */
    public static boolean isLwpTokenRequiredOptEnabled() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_token_required_opt_android", false);
    }

    /**
     * 是否开启lwp token 改变优化
     */
    public static boolean isLwpTokenChangedOptEnabled() {
        return GaeaConfigInterface.readBoolean(GaeaConfigInterface.getInterfaceImpl(),
                "general", "lwp_token_changed_opt_android", false);
    }

    /**
     * 是否开启lwp 大数据传输优化
     */
    public static boolean isLwpHugeDataMsgIpcOptV2() {
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "lwp_huge_data_msg_ipc_opt_v2_android", false, true);
    }

    /**
     * lwp 流控支持多进程
     */
    public static boolean isLwpFlowControlMultiSupported() {
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "lwp_flow_control_multi_support_android", false, true);
    }

    /**
     * lwp slaver 连接优化开关
     */
    public static boolean isLwpSlaverConnectionOptEnabled() {
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "lwp_slaver_connection_opt_android", false, true);
    }

    /**
     * 开关lwp服务日志上传, true for open, false for close
     */
    public static boolean isLwpLogUploadEnabled() {
        // Default true, so log upload stays on unless config turns it off.
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "lwp_log_upload_enable_android", true, true);
    }

    /**
     * lwp ipc 发送频次优化开关
     */
    public static boolean isLwpIpcFrequencyOptV2Enabled() {
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "lwp_ipc_frequency_opt_enable_v2_android", false, true);
    }

    /**
     * vivo系统启用暗黑模式兼容性优化
     */
    public static boolean isDarkCompatVivoMwinEnabled() {
        // Default true, unlike most four-argument switches here.
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "enable_dark_compat_vivo_mwin_android", true, true);
    }

    /**
     * 首页省电提醒
     */
    public static boolean isLowPowerGuideEnabled() {
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "enable_low_power_guide_android", false, true);
    }

    /**
     * 在独立线程中执行功耗检测
     */
    public static boolean isPowerMonitorLtimeThreadEnabled() {
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "enable_power_monitor_ltime_thread_android", false, true);
    }

    /**
     * lwp slaver 线路优化开关
     */
    public static boolean isLwpSlaverRouteOptEnabled() {
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "lwp_slaver_route_opt_android", false, true);
    }

    /**
     * lwp unknown cache 线路优化开关
     */
    public static boolean isLwpUnknownCacheRouteOptEnabled() {
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "lwp_unknown_cache_route_opt_android", false, true);
    }

    /**
     * 是否在 resume 时自动清除通知
     * 默认false,需打开开关
     */

    public static boolean isResumeCleanNotificationEnabled() {
        // Unlike the other four-argument reads in this class, this one passes false as the last
        // argument; the default value is also false.
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "resume_clean_notification_android", false, false);
    }

    public static boolean isLwpIpcAnrOptEnabled() {
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "lwp_ipc_anr_opt_android", false, true);
    }

    public static boolean isLwpServiceAlarmOptEnabled() {
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "lwp_service_alarm_opt_android", false, true);
    }

    public static boolean isLwpAppAliveAlarmOptEnabled() {
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "lwp_app_alive_alarm_opt_android", false, true);
    }

    public static boolean isLwpIpcNotifyOptEnabled() {
        return GaeaConfigInterface.getInterfaceImpl().getBoolean("general",
                "lwp_ipc_notify_opt_android", false, true);
    }

    /** Whether joining a scheduled conference from a link answers back (closing the link screen); on unless switched off. */
    public static boolean isScheduledConfCallbackEnabled() {
        // A missing service returns false, while with a service present the default passed is
        // true, the same as isRocketNoteEnabled and the opposite of isMainModuleFlag.
        final MainModuleInterface service = MainModuleInterface.getInterfaceImpl();
        if (service == null) {
            return false;
        }
        return service.getBoolean("general", "scheduled_conf_callback_android", true);
    }
}

/*
 * Answers boolean feature-switch questions by reading remote configuration (GaeaConfigInterface,
 * ConfigInterface, MainModuleInterface), device-level switches from DeviceInitTask, or live state
 * from ContactInterface and RealmInterface. Nearly every method is a stateless lookup repeated on
 * each call. The exception is isLaunchedFromHome, which inspects LaunchMonitor once, keeps its
 * answer in launchHomeCached and leaves a readable trace in launchStateResult. Several switches
 * join two checks with &&, so the second source is read only when the first passes. Two methods
 * return true without reading anything.
 */
package unnamed;

import android.content.ComponentName;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.launch.LaunchMonitor;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

public final class LaunchSwitches
{
	/**
	 * Starts as "not_can". Each uncached run of isLaunchedFromHome that finds a launch component
	 * appends "_" and that component's class name, so the string records which activity the launch
	 * targeted.
	 */
	public static String launchState = "not_can";
	/**
	 * Copied into launchStateResult, in place of launchState, when the launch targets
	 * LaunchHomeActivity.
	 */
	public static String yesValue = "yes";
	/**
	 * Null until isLaunchedFromHome first computes. After that it holds either yesValue or a copy
	 * of launchState taken at that moment.
	 */
	public static String launchStateResult;
	/**
	 * Null means not yet computed. While it is non-null, isLaunchedFromHome returns it directly,
	 * so the first answer sticks until something sets this public field back to null.
	 */
	public static Boolean launchHomeCached;

	public static boolean isOaWorkManageNewActionEnabled() {
		// Reads a literal key in the "contact" module, passing false as the last argument.
		return GaeaConfigInterface.getInstance().getBoolean("contact", "oa_work_manage_new_action_v3_android", false);
	}

	public static boolean isContactFlagEnabled() {
		// Delegates straight to ContactInterface, and so does isContactEnabled below; neither
		// reads any config here.
		return ContactInterface.getInstance().isContactFlagEnabled();
	}

	public static boolean isCustomHomeHeaderEnabled() {
		// Both keys are read on every call before they are combined. Either one being true enables
		// the feature: for example, false for v1 and true for v2 gives true.
		final boolean v1 = ConfigInterface.getInstance().getBoolean(ConfigKey.ENABLE_CUSTOM_HOME_HEADER, false);
		final boolean v2 = ConfigInterface.getInstance().getBoolean(ConfigKey.ENABLE_CUSTOM_HOME_HEADER_V2, false);
		return v1 || v2;
	}

	public static boolean isContactEnabled() {
		return ContactInterface.getInstance().isContactEnabled();
	}

	public static boolean isStuDingBadgeRefreshDisabled() {
		// The config key is read only when ContactInterface.getInstance().isContactEnabled() is true. That is the same
		// check isContactEnabled returns.
		return ContactInterface.getInstance().isContactEnabled() &&
		       GaeaConfigInterface.getInstance().getBoolean("im", "is_stu_ding_no_refresh_badger_android", false);
	}

	public static boolean isNotificationCountLimited() {
		// This short-circuits: when CompatChecker.isVendorRom() is false the result is false and the config
		// is never read.
		return CompatChecker.isVendorRom() &&
		       GaeaConfigInterface.getInstance().getBoolean("general", "is_limit_notification_count", true);
	}

	public static boolean isRealmImHeaderOrgNameEnabled() {
		// Uses the single-key getBoolean overload with a GaeaConfigKey constant, as do the other
		// constant-keyed switches below. Literal switches pass a module name and a key string
		// instead.
		return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.REALM_IM_HEADER_ORGNAME_ENABLE, true);
	}

	public static boolean isUpgradeNotificationEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.GENERAL_ALERT_NOTIFICATION_UPGRADE, true);
	}

	public static boolean isShortcutEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.GENERAL_SHORTCUT_ENABLE, true);
	}

	public static boolean isIndustryIconEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.LAUNCH_ICON_INDUSTRY_ORIENTED_ENABLE_V2, false);
	}

	public static boolean isOaCompensateEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.REALM_ENABLE_OA_COMPENSATE, true);
	}

	public static boolean isImNotificationSettingV2Enabled() {
		return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.IM_NOTIFICATION_SETTING_V2, false);
	}

	public static boolean isLearnTabAllOpen() {
		return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.LEARN_TAB_ALL_OPEN, false);
	}

	public static boolean isTeachTabRedDotEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.TEACH_TAB_RED_DOT, false);
	}

	public static boolean isFullscreenSplashEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.SPLASH_TYPE_FULLSCREEN_ENABLE, true);
	}

	public static boolean isImUnreadCountFixEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.IM_UNREAD_COUNT_FIX, false);
	}

	public static boolean isSplashImmersiveEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.SPLASH_FULL_SCREEN_IMMERSIVE_ENABLE, false);
	}

	public static boolean isBasicSplashEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.GENERAL_BASIC_SPLASH_ENABLE, true);
	}

	public static boolean isAliStaffSplashEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.GENERAL_OPERATE_SPLASH_FOR_ALI_STAFF_ENABLE, true);
	}

	public static boolean isInvalidOrgSplashShown() {
		return GaeaConfigInterface.getInstance().getBoolean("general", "show_splash_for_invalid_org_user_android", true);
	}

	// Cached check whether the launch intent targets LaunchHomeActivity; also records the launch state.
	public static boolean isLaunchedFromHome() {
		// A cached answer returns at once, without touching LaunchMonitor or either state string
		// again.
		if (LaunchSwitches.launchHomeCached != null) {
			return LaunchSwitches.launchHomeCached.booleanValue();
		}
		final LaunchMonitor monitor = LaunchMonitor.getInstance();
		boolean boolValue = false;
		// A home launch is recognised only when monitor.launchType equals 1 and an intent is present. Any
		// other monitor state gives false.
		if (1 == monitor.launchType && monitor.launchIntent != null) {
			// A launch intent without an explicit component leaves boolValue false and launchState
			// unchanged, so false is cached.
			final ComponentName component = monitor.launchIntent.getComponent();
			if (component != null) {
				// The class name is appended before the comparison, so launchState names the
				// component even when it is LaunchHomeActivity.
				LaunchSwitches.launchState = LaunchSwitches.launchState + "_" + component.getClassName();
				// Compares full class names. TextUtils.equals also copes with a null class name,
				// which simply fails the match.
				if (TextUtils.equals((CharSequence)component.getClassName(), (CharSequence)LaunchHomeActivity.class.getName())) {
					boolValue = true;
				}
			}
		}
		// Example: launching any other activity leaves launchState as "not_can_" plus that class
		// name. That string is copied to launchStateResult, and false is cached and returned.
		if (!boolValue) {
			LaunchSwitches.launchStateResult = LaunchSwitches.launchState;
			LaunchSwitches.launchHomeCached = false;
			return false;
		}
		LaunchSwitches.launchStateResult = LaunchSwitches.yesValue;
		// Caches true and returns it in one expression. launchStateResult already holds yesValue
		// from the line above.
		return (boolean)(LaunchSwitches.launchHomeCached = true);
	}

	public static boolean isUnreadBadgeDetailEnabled() {
		// Passes a fourth true argument to getBoolean, as do the other four-argument
		// GaeaConfigInterface lookups in this class.
		return GaeaConfigInterface.getInstance().getBoolean("general", "unread_badge_detail_android", false, true);
	}

	public static boolean isLaunchThreadLogEnabled() {
		// Reads a device-level switch from DeviceInitTask instead of remote config, like the other
		// DeviceInitTask-backed switches here.
		return DeviceInitTask.getInstance().getBoolean("key_log_thread_during_launch_android", false);
	}

	public static boolean isExclusiveCustomProtocolEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.EXCLUSIVE_CUSTOM_PROTOCOL_ENABLE, false);
	}

	public static boolean isAboutEntryExtensionEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("contact", "about_activity_entry_extension_enable_android", true);
	}

	public static boolean isExclusivePackageUpgradeEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.EXCLUSIVE_PACKAGE_DT_UPGRADE_ENABLE, false);
	}

	public static boolean isSyncTaskV3InitEnabled() {
		return DeviceInitTask.getInstance().getBoolean("sync_task_v3_init_android", false);
	}

	public static boolean isPreloadOaDataEnabled() {
		return DeviceInitTask.getInstance().getBoolean("launch_preload_oa_data_android", false);
	}

	public static boolean isFixRCookieEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("hybrid", "6310x64_fix_r_cookie_android", true);
	}

	public static boolean isHomePlusAvailable() {
		// Home plus is unavailable only when RealmInterface.getInstance().isRealm() is true and
		// ContactInterface.getInstance().isHomePlusNewVersion(true) is false. That case is logged; every other combination
		// returns true.
		if (RealmInterface.getInstance().isRealm() && !ContactInterface.getInstance().isHomePlusNewVersion(true)) {
			// Logged only in the single combination that blocks home plus: a realm user without
			// the new home-plus version.
			AppLogger.log("home_plus", "", "[Home plus] homePlusNewVersion is disable" + ", realm user");
			return false;
		}
		return true;
	}

	public static boolean isAutoLoadRealmOrgEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("oa", "auto_load_realm_org_android", true);
	}

	public static boolean isNewTabStyleEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("launcher", "new_tab_style_android", false);
	}

	public static boolean isLaunchSplashAlwaysOn() {
		// Returns true unconditionally; no config source is read.
		return true;
	}

	public static boolean isWebBundleNavEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("hybrid", "ga_6330x_nav_web_bundle_android", false, true);
	}

	public static boolean isDefaultEnabled() {
		// Constant true; reads nothing.
		return true;
	}

	public static boolean isDarkModeImOptEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("im", "dark_mode_im_opt_android", true, true);
	}

	public static boolean isTabLottieFallbackEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("general", "tab_lottie_fallback_android", false, true);
	}

	public static boolean isOaInitDataOptEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("general", "oa_optimize_init_data_opt_android", false, true);
	}

	public static boolean isKaoqinInitSingleEnabled() {
		return DeviceInitTask.getInstance().getBoolean("kaoqin_init_single_android", false);
	}

	public static boolean isCrashReportSizeConfigEnabled() {
		return DeviceInitTask.getInstance().getBoolean("crash_bandage_report_size_configuration_android", false);
	}

	public static boolean isCrashTraversalV2Enabled() {
		return DeviceInitTask.getInstance().getBoolean("crash_bandage_traversal_exception_v2_enable_android", false);
	}

	public static boolean isCrashBarrierLostEnabled() {
		// Needs both device switches. The barrier-lost key is read only after
		// isCrashTraversalV2Enabled returns true, so turning traversal v2 off also turns this off,
		// whatever the second key holds.
		return isCrashTraversalV2Enabled() &&
		       DeviceInitTask.getInstance().getBoolean("crash_bandage_barrier_lost_exception_android", false);
	}

	public static boolean isTaobaoLoginInitEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("contact", "enable_taobao_login_init_android", false, true);
	}

	public static boolean isEncryptAppIdFasterEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("im", "get_encryp_appid_faster_android", false);
	}

	public static boolean isDdRebootEnabled() {
		return DeviceInitTask.getInstance().getBoolean("reboot_dd_process_opt_android", false);
	}

	public static boolean isXmlPreloadEnabled() {
		return DeviceInitTask.getInstance().getBoolean("launch_xml_preload_enable_v4_android", true);
	}

	public static boolean isNetworkInitTaskEnabled() {
		return DeviceInitTask.getInstance().getBoolean("make_net_work_init_launch_task_android", false);
	}

	public static boolean isEmotionGenerateTaskEnabled() {
		return DeviceInitTask.getInstance().getBoolean("make_emotion_generate_launch_task_android", true);
	}

	public static boolean isTabLargeIconLazyLoad() {
		return DeviceInitTask.getInstance().getBoolean("tab_large_icon_lazy_load_android", true);
	}

	public static boolean isHomeRedirectBugfixEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("general", "home_redirect_bugfix_v2_android", true, true);
	}

	public static boolean isLightappSmallTasksEnabled() {
		return DeviceInitTask.getInstance().getBoolean("make_lightapp_small_tasks_deprecated_v3_android", false);
	}

	public static boolean isTabAppBlankFixEnabled() {
		return DeviceInitTask.getInstance().getBoolean("fix_tab_app_blank_v4_android", true);
	}

	public static boolean isCreateGroupUrlOptEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("im", "create_group_url_opt_android", false, true);
	}

	public static boolean isHomeMiniAppLazyInitEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("im", "home_mini_app_lazy_init_android", false, true);
	}

	public static boolean isBundleAppStartupEnabled() {
		return DeviceInitTask.getInstance().getBoolean("make_bundle_app_use_startup_android", false);
	}

	public static boolean isBlankMonitorEnabled() {
		return DeviceInitTask.getInstance().getBoolean("blank_monitor_enable_android", false);
	}

	public static boolean isMindNluInitTaskEnabled() {
		return DeviceInitTask.getInstance().getBoolean("make_mind_nlu_init_launch_task_android", false);
	}

	public static boolean isHwBroadcastAnrFixEnabled() {
		// CompatChecker.isHuaweiDevice() gates the lookup; when it is false, no key is read.
		return CompatChecker.isHuaweiDevice() && DeviceInitTask.getInstance().getBoolean("hw_broadcast_anr_fix_android", false);
	}

	public static boolean isOaAppCenterConfigEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("general", "enable_oa_app_center_config_android", false, true);
	}

	public static boolean isHomeHeaderImOptEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("im", "home_header_im_opt_android", false, true);
	}

	public static boolean isHomeHeaderImPreloadEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("im", "home_header_im_preload_android", false, true);
	}

	public static boolean isWatermarkCameraEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("general", "watermark_camera_custom_enable_android", false, true);
	}

	public static boolean isVirtualTodoEntryEnabled() {
		// The only switch here read through MainModuleInterface; it passes the "contact" module, a
		// key and false.
		return MainModuleInterface.getInstance().getBoolean("contact", "enable_oa_virtual_todo_entry_android", false);
	}

	public static boolean isImmersiveStatusBarOptEnabled() {
		return GaeaConfigInterface.getInstance().getBoolean("general", "immersive_status_bar_opt_android", false, true);
	}
}

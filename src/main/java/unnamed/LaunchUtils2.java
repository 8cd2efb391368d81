/*
 * Holds launch-time process flags and small helpers. These are in-memory markers that home was
 * created and that services are ready, preference switches cached in static fields, a one-shot
 * posting of IPC service-manager setup to the main handler, a crash-log path builder, and logging
 * and statistics helpers. Each cached preference is read on the first call to its getter and never
 * refreshed afterwards, because only that getter writes its field and only while it is null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.bizframework.ipc.DDServiceManager;

import java.io.File;

public final class LaunchUtils2
{
	private static boolean serviceReady;
	private static int launchIpcLazyState;
	/**
	 * This field and the two Boolean fields below stay null until their getter first reads
	 * SharedPreferences, then keep that value for the rest of the process.
	 */
	private static Boolean fixLightAppLocaleChanged;
	private static Boolean scanOomErrorEnabled;

	private static Boolean scanOomErrorDisabled;
	private static boolean initServiceManagerDone;

	// 0 = not read yet, 1 = enabled, -1 = disabled
	public static boolean isLaunchIpcLazyLoad() {
		if (launchIpcLazyState == 0) {
			// Example: a false result stores -1, so every later call returns false without reading
			// the preference again.
			launchIpcLazyState = (PreferenceUtils.getBoolean(AppContextHolder3.getInstance().getContext(), "launch_ipc_lazy_load_v2", false) ? 1:-1);
		}
		return launchIpcLazyState == 1;
	}

	public static void initServiceManager() {
		if (initServiceManagerDone) {
			return;
		}
		// Set before posting, so a second call made before the runnable runs returns early and
		// does not post the work again.
		initServiceManagerDone = true;
		MainHandler3.getHandler().post(new Runnable() {
			@Override
			public void run() {
				ProcessInfo.log("initServiceManager: ");
				DDServiceManager.init();
				final String s = ProcessInfo.getProcessCategory();
				ProcessInfo.log(StringConcat.concat("IPC tools process category:", s));
				// Records a success when the process category is anything other than the
				// main-process category, and a failure tagged "processMain" when it is the main
				// process.
				if (!"com.alibaba.android.rimet.CATEGORY_MAIN_PROCESS".equals(s)) {
					TrackerManager.getStatistics().commitRateSuccess("ipc", "process_tools");
				}
                else {
					TrackerManager.getStatistics().commitRateFail("ipc", "process_tools", "processMain", "processMain");
				}
				// Runs last in the posted task, after DDServiceManager.init() and the category
				// report.
				ProcessBootstrap.start();
			}
		});
	}

	public static String crashLogPath(final Context context, final String processName, final String reportType) {
		// A null context, an empty process name, an empty report type or a missing cache directory
		// each give null. Example: "main" and "java" give the cache directory plus
		// "/main_java_crash.log".
		if (context == null || TextUtils.isEmpty(processName) || TextUtils.isEmpty(reportType)) {
			return null;
		}
		final File cacheDir = context.getCacheDir();
		if (cacheDir != null) {
			return cacheDir.getAbsolutePath() + File.separator + processName + "_" + reportType + "_" + "crash.log";
		}
		return null;
	}

	public static void logLaunch(final String s, final String message) {
		AppLogger.log("launch", "LaunchUtils", StringUtils2.concat(new String[] { "[", s, "]", message }));
	}

	private static boolean homeCreated;

	/** Notes that the home screen was created in this process. */
	public static void markHomeCreated() {
		homeCreated = true;
	}

	public static boolean isHomeCreated() {
		return homeCreated;
	}

	/** How fast home's drawers decelerate: 1 by default, the device switch's value when set. */
	public static float getScrollDecelerate() {
		// Returns 2.0f when the device switch is on and 1.0f otherwise.
		return DeviceInitTask.getInstance().getBoolean("home_scroll_fast_decelerate_android", false) ? 2.0f : 1.0f;
	}

	public static void markServiceReady() {
		serviceReady = true;
	}

	public static boolean isServiceReady() {
		return serviceReady;
	}

	public static boolean isFixLightAppLocaleChanged(final Application application) {
		if (LaunchUtils2.fixLightAppLocaleChanged == null) {
			// The SharedPreferences default is true, so this stays on unless the preference
			// explicitly stores false.
			LaunchUtils2.fixLightAppLocaleChanged = PreferenceManager.getDefaultSharedPreferences(application).getBoolean("fix_light_app_locale_changed_android", true);
		}
		return LaunchUtils2.fixLightAppLocaleChanged;
	}

	public static boolean isScanOomErrorEnabled(final Context context) {
		if (LaunchUtils2.scanOomErrorEnabled == null) {
			LaunchUtils2.scanOomErrorEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_scan_oom_error_enable_android", false);
		}
		return LaunchUtils2.scanOomErrorEnabled;
	}

	public static boolean isScanOomErrorDisabled(final Context context) {
		if (LaunchUtils2.scanOomErrorDisabled == null) {
			LaunchUtils2.scanOomErrorDisabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_scan_oom_error_disable_v1_android", false);
		}
		return LaunchUtils2.scanOomErrorDisabled;
	}

	public static String getOomAlarmThreshold(Context context) {
		// Returns the stored JSON text as is. When the key is unset, the built-in JSON enables the
		// alarm with warn 3 and error 5.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("key_oom_alarm_threshold_android", "{\"enable\":true,\"warn\":3,\"error\":5}");
	}

	public static boolean isContactAbsent() {
		return !ContactInterface.getInstance().hasContact();
	}

	public static void logHomeHeaderInit(final String s, final long n) {
		// Example: tag "a", switch off and cost 12 give "tag:a;switch:false;cost:12", which is
		// committed as one count event.
		final String string = "tag:" + s + ";" + "switch" + ":" + LaunchSwitches.isHomeHeaderImOptEnabled() + ";" + "cost" + ":" + n;
		TrackerManager.getStatistics().commitCountEvent("im", "home_header_init", string, 1.0);
	}
}

/*
 * Formats launch log lines as "[tag]" followed by the joined arguments and sends them to AppLogger
 * under a module name: "general", one the caller gives, "home_pop" or "launch_home". The home_pop
 * variant also writes the same text to Android's error log. The launch_home variant adds "-" and
 * the activity's hash code inside the brackets, so separate activity instances can be told apart.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.alibaba.doraemon.utils.CommonUtils;

public final class LaunchLog
{
	public static void logGeneral(final String s, final Object... varArgs) {
		logTagged("general", s, varArgs);
	}

	public static void logTagged(final String module, final String tag, final Object... array) {
		AppLogger.log(module, tag, StringUtils2.concat(new String[] { "[", tag, "]", CommonUtils.getAppendString(array) }));
	}

	public static void logHomePop(final String s, final Object... varArgs) {
		final String message = StringUtils2.concat(new String[] { "[", s, "]", CommonUtils.getAppendString(varArgs) });
		AppLogger.log("home_pop", s, message);
		Log.e("home_pop", message, (Throwable)null);
	}

	public static void logLaunchHome(final Activity activity, final String s, final Object... varArgs) {
		AppLogger.log("launch_home", s, StringUtils2.concat(new String[] { "[", s, "-" + String.valueOf(activity.hashCode()) + "]", CommonUtils.getAppendString(varArgs) }));
	}
}

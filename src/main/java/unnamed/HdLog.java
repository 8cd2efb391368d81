/*
 * A static facade that sends every message to one AndroidLogger, tagged "HD" or "HD_" plus the
 * caller's tag; init and release do nothing.
 */
package unnamed;

import android.util.Log;

public final class HdLog {
	private static BaseLogger logger = new AndroidLogger();

	private HdLog() {
		// do nothing
	}

	public static void init() {
	}

	public static void release() {
	}

	public static void info(String msg) {
		logger.info("HD", msg);
	}

	public static void infoWithTag(String tag, String msg) {
		logger.info("HD_"+tag, msg);
	}

	public static void warn(Throwable e) {
		logger.warn("HD", e);
	}

	public static void error(Throwable e) {
		logger.error("HD", e);
	}

	/**
	 * Android平台下的日至输出
	 * 
	 */
	static final class AndroidLogger extends BaseLogger {

		@Override
		public final int printWarn(String tag, String msg) {
			return Log.w(tag, msg);
		}

		@Override
		protected final String getStackTraceString(Throwable tr) {
			return Log.getStackTraceString(tr);
		}

		@Override
		public final int printError(String tag, String msg) {
			return Log.e(tag, msg);
		}
	}
}

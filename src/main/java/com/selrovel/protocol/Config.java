/*
 * Process-wide settings kept in public static fields with no accessors: app identity strings, a
 * 1024 * 200 = 204800 upload chunk size, file log options and three volatile flags. Only
 * deviceInfo is final, computed once when the class loads.
 */
package com.selrovel.protocol;

import com.selrovel.protocol.android.DeviceUtils;
import com.selrovel.protocol.android.log.TraceLogger;

public class Config {
	public static String appVersionName = "";
	public final static String deviceInfo = DeviceUtils.getDeviceInfo();
	public static String _UID = "";
	public static String channelName = "";
	public static int maxUploadChunkSize = 1024 * 200;
	public static String processName;
	public static boolean debugMode;
	public static TraceLogger.Level FILE_LOG_LEVEL = TraceLogger.Level.INFO;
	public static boolean FILE_LOG_PRINT_TRACE = false;
	public static String platformName = "Android";
	
	public static volatile boolean sUseUploadOpenFileNewLogic = false;
	public static volatile boolean multiConnection = true;
	public static volatile boolean isSupportUploadMd5 = false;
}

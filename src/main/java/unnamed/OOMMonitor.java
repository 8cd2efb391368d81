package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The out-of-memory monitor of a process. When scanning OOM errors is on (and not turned off by
 * its v1 switch) and the OOM alarm threshold is enabled, CrashReportSendListener keeps each crash
 * report type's latest report of the process in its crash log; at the process's start the monitor
 * scans those logs for an OutOfMemoryError and logs each OOM crash found. No file tells what the
 * threshold's warn and error levels measure nor how its alarm is raised, so they are not read.
 */
public class OOMMonitor {
    private static final OOMMonitor INSTANCE = new OOMMonitor();
    private static final String TAG = "OOMMonitor";
    private static final String CRASH_LOG_SUFFIX = "_crash.log";

    private boolean initialized;

    public static OOMMonitor getInstance() {
        return INSTANCE;
    }

    /** Scans the process's crash logs once a process run; each log scanned is removed, so a crash is logged once. */
    public synchronized void init(Application application) {
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        if (!LaunchUtils2.isScanOomErrorEnabled(application) || LaunchUtils2.isScanOomErrorDisabled(application)) {
            return;
        }
        try {
            if (!new JSONObject(LaunchUtils2.getOomAlarmThreshold(application)).optBoolean("enable", true)) {
                return;
            }
        } catch (Exception e) {
            AppLogger.log("general", TAG, "bad oom alarm threshold: " + e.getMessage());
            return;
        }
        String processName = Doraemon.getCurrentProcessName();
        File cacheDir = application.getCacheDir();
        if (TextUtils.isEmpty(processName) || cacheDir == null) {
            return;
        }
        File[] logs = cacheDir.listFiles();
        if (logs == null) {
            return;
        }
        for (File log : logs) {
            String name = log.getName();
            if (name.startsWith(processName + "_") && name.endsWith(CRASH_LOG_SUFFIX)) {
                if (hasOutOfMemoryError(log)) {
                    AppLogger.log("general", TAG, "oom crash of " + processName + ": " + name);
                }
                log.delete();
            }
        }
    }

    private static boolean hasOutOfMemoryError(File log) {
        try (BufferedReader reader = new BufferedReader(new FileReader(log))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("java.lang.OutOfMemoryError")) {
                    return true;
                }
            }
        } catch (Exception e) {
            AppLogger.log("general", TAG, "scan " + log.getName() + " failed: " + e.getMessage());
        }
        return false;
    }
}

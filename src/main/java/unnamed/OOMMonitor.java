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
 * its v1 switch), CrashReportSendListener keeps each crash report type's latest report of the
 * process in its crash log; at the process's start the monitor scans those logs for an
 * OutOfMemoryError, counts the process's OOM crashes and raises the alarm once the count reaches
 * the warn or the error level of the OOM alarm threshold ({"enable":true,"warn":3,"error":5}).
 */
public class OOMMonitor {
    private static final OOMMonitor INSTANCE = new OOMMonitor();
    private static final String TAG = "OOMMonitor";
    private static final String CRASH_LOG_SUFFIX = "_crash.log";
    private static final String KEY_OOM_COUNT = "oom_monitor_count_";

    private boolean initialized;

    public static OOMMonitor getInstance() {
        return INSTANCE;
    }

    /** Scans the process's crash logs once a process run; each log scanned is removed, so a crash counts once. */
    public synchronized void init(Application application) {
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        if (!LaunchUtils2.isScanOomErrorEnabled(application) || LaunchUtils2.isScanOomErrorDisabled(application)) {
            return;
        }
        int warn;
        int error;
        try {
            JSONObject threshold = new JSONObject(LaunchUtils2.getOomAlarmThreshold(application));
            if (!threshold.optBoolean("enable", true)) {
                return;
            }
            warn = threshold.optInt("warn", 3);
            error = threshold.optInt("error", 5);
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
        int found = 0;
        for (File log : logs) {
            String name = log.getName();
            if (name.startsWith(processName + "_") && name.endsWith(CRASH_LOG_SUFFIX)) {
                if (hasOutOfMemoryError(log)) {
                    found++;
                }
                log.delete();
            }
        }
        if (found == 0) {
            return;
        }
        int count = PreferenceUtils.getInt(application, KEY_OOM_COUNT + processName, 0) + found;
        PreferenceUtils.putInt(application, KEY_OOM_COUNT + processName, count);
        AppLogger.log("general", TAG, "oom crashes of " + processName + ": " + count);
        if (count >= error) {
            TrackerManager.getTracker().commitCountEvent("general", "oom_alarm_error", processName, count);
        } else if (count >= warn) {
            TrackerManager.getTracker().commitCountEvent("general", "oom_alarm_warn", processName, count);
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

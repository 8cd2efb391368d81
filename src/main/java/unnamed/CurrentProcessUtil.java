package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

/**
 * Which process of the program this is: its full name, and the launch Process it matches.
 */
public final class CurrentProcessUtil {
    private static String sProcessName;

    private CurrentProcessUtil() {
    }

    public static String getCurrentProcessName(Context context) {
        if (sProcessName != null) {
            return sProcessName;
        }
        String name = null;
        try {
            name = Application.getProcessName();
        } catch (Throwable ignored) {
        }
        if (TextUtils.isEmpty(name) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info != null && info.pid == android.os.Process.myPid()) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(name) && context != null) {
            name = context.getPackageName();
        }
        sProcessName = name;
        return name;
    }

    public static String getProcessName(Context context) {
        return getCurrentProcessName(context);
    }

    /** The launch Process of this process, or null when it is none the launch knows. */
    public static Process getCurrentProcess(Context context) {
        if (context == null) {
            return null;
        }
        return Process.of(context.getPackageName(), getCurrentProcessName(context));
    }

    /** Like getCurrentProcess, but the main process when the name matches none. */
    public static Process getProcess(Context context) {
        Process process = getCurrentProcess(context);
        return process == null ? Process.MAIN : process;
    }

    /** Whether this is one of the processes registered in LaunchRegistry. */
    public static boolean isDesiredProcess() {
        Process process = getCurrentProcess(LaunchRegistry.getApplication());
        return process != null && LaunchRegistry.getProcesses().contains(process);
    }
}

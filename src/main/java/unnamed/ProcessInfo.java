package unnamed;

import com.alibaba.doraemon.Doraemon;

/**
 * The category of this process among the app's processes, and its log.
 */
public class ProcessInfo {
    public static final String CATEGORY_MAIN = "com.alibaba.android.rimet.CATEGORY_MAIN_PROCESS";
    public static final String CATEGORY_TOOLS = "com.alibaba.android.rimet.CATEGORY_TOOLS_PROCESS";

    public static String getProcessCategory() {
        return Doraemon.isMainProcess() ? CATEGORY_MAIN : CATEGORY_TOOLS;
    }

    public static void log(String message) {
        AppLogger.log("ipc", "ProcessInfo", message);
    }
}

package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;

/**
 * Which process this is.
 */
public class ProcessUtils {

    public static String getProcessName() {
        return Doraemon.getCurrentProcessName();
    }

    public static boolean isMainProcess() {
        return Doraemon.isMainProcess();
    }

    /**
     * This process as the launch names it: "MAIN" for the main process, else the name after the
     * ':' ("tools", ...).
     */
    public static String getCurrentProcessName() {
        String name = getProcessName();
        if (TextUtils.isEmpty(name) || isMainProcess()) {
            return "MAIN";
        }
        int index = name.indexOf(':');
        return index >= 0 ? name.substring(index + 1) : name;
    }
}

package unnamed;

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

    public static String getCurrentProcessName() {
        return getProcessName();
    }
}

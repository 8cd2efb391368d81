package unnamed;

import com.alibaba.doraemon.Doraemon;

/**
 * Whether this is a debug run of the program.
 */
public class DebugFlags {

    public static boolean isDebug() {
        return Doraemon.getRunningMode() == Doraemon.MODE_DEBUG;
    }
}

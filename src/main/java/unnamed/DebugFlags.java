package unnamed;

import com.alibaba.doraemon.Doraemon;

/**
 * Whether this is a debug run of the program.
 */
public class DebugFlags {

    /** The url a page opens in this run; the program has no debug hosts of its own, so it stays as it is. */
    public static String wrapUrl(String url) {
        return url;
    }

    public static boolean isDebug() {
        return Doraemon.getRunningMode() == Doraemon.MODE_DEBUG;
    }
}

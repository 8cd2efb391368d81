/*
 * Logging and identity helpers for the dynamic so code. log joins its arguments into one message
 * under the "DynamicSo" tag. The identity methods return a hex id for a particular object, or null
 * for null.
 */
package unnamed;

import java.util.List;

public final class DsoUtils {
    public static void log(String... text) {
        AppLogger.logInfo("DynamicSo", StringUtils2.concat(text));
    }

    /**
     * Uses the identity hash, not the contents, so equal but distinct strings usually get
     * different ids; the loader uses these ids to pair trace begin and end calls.
     */
    public static String stringIdentity(String in) {
        if (in == null) {
            return null;
        }
        return Integer.toHexString(System.identityHashCode(in));
    }

    public static String listIdentity(List<String> list) {
        if (list == null) {
            return null;
        }
        return Integer.toHexString(System.identityHashCode(list));
    }

    public static String arrayIdentity(String[] array) {
        if (array == null) {
            return null;
        }
        return Integer.toHexString(System.identityHashCode(array));
    }
}

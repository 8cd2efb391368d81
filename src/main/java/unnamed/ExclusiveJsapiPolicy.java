package unnamed;

import com.alibaba.android.rimet.exclusive.ExclusiveInterface;

/**
 * The exclusive edition's rule for high-permission JS APIs: only its own apps may call them.
 */
public final class ExclusiveJsapiPolicy {

    private ExclusiveJsapiPolicy() {
    }

    /**
     * Whether the service is one the exclusive edition keeps to its own apps. No file names such a service,
     * so none is.
     */
    public static boolean isRestricted(String service) {
        return false;
    }

    /** Whether the program runs as an exclusive edition. */
    public static boolean isExclusiveApp() {
        return ExclusiveInterface.isExclusiveApp();
    }
}

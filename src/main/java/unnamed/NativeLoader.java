package unnamed;

import android.util.Log;

/**
 * Loads early the native libraries the first screens need, so their first use does not wait on
 * the loader. A library that is not packaged is logged and skipped.
 */
public final class NativeLoader {
    private static final String[] PRELOAD = {"c++_shared"};
    private static boolean sPreloaded;

    private NativeLoader() {
    }

    public static synchronized void preload() {
        if (sPreloaded) {
            return;
        }
        sPreloaded = true;
        for (String name : PRELOAD) {
            try {
                System.loadLibrary(name);
            } catch (Throwable t) {
                Log.w("NativeLoader", "skip " + name + ": " + t.getMessage());
            }
        }
    }
}

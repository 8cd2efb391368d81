package unnamed;

/**
 * Loads the native face algorithm library once; a missing library leaves the native calls unbound.
 */
public final class FaceLibraryLoader {

    private static boolean sLoaded;

    public static synchronized boolean load() {
        if (!sLoaded) {
            try {
                System.loadLibrary("face3d");
                sLoaded = true;
            } catch (Throwable t) {
                sLoaded = false;
            }
        }
        return sLoaded;
    }
}

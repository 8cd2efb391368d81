package unnamed;

/**
 * Loads the native library of the RACE media engine; answers whether it could be loaded.
 */
public final class RaceLibraryLoader {

    public static boolean load() {
        try {
            System.loadLibrary("RaceCore");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}

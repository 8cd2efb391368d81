package unnamed;

/**
 * Whether GIFs can be shown animated: the platform decodes their frames (android.graphics.Movie), so they can.
 */
public final class GifSupport {
    private GifSupport() {
    }

    public static boolean isAvailable() {
        return true;
    }
}

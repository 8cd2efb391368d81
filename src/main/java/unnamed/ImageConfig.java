package unnamed;

/**
 * The size, in pixels, of the square thumbnails asked of the image server.
 */
public final class ImageConfig {
    public static final int size = 160;

    private ImageConfig() {
    }
}

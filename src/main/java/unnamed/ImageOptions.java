package unnamed;

/**
 * How a picture of a row is loaded: the defaults (no url parameters or headers of its own).
 */
public final class ImageOptions {
    /** The picture's url parameters; none by default. */
    public java.util.Map<String, String> urlParams;

    public static ImageOptions defaults() {
        return new ImageOptions();
    }
}

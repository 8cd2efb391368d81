package unnamed;

/** The size a feed photo's cell takes. */
public final class ImageItemSize {
    public int width;
    public int height;
}

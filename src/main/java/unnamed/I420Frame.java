package unnamed;

/**
 * One YUV 4:2:0 frame to publish: its bytes and size.
 */
public final class I420Frame {
    public final byte[] bytes;
    public final int width;
    public final int height;

    public I420Frame(byte[] bytes, int width, int height) {
        this.bytes = bytes;
        this.width = width;
        this.height = height;
    }

    /** A size the chroma planes halve evenly: the even value at or below it. */
    public static int alignDimension(int value) {
        return value & ~1;
    }
}

package unnamed;

/** A video size offered by a remote stream. */
public final class Resolution {
    public final int width;
    public final int height;

    public Resolution(Integer width, Integer height) {
        this.width = width == null ? 0 : width;
        this.height = height == null ? 0 : height;
    }

    /** Orders by pixel count; a missing resolution is the smallest. */
    public static int compare(Resolution a, Resolution b) {
        long pa = a == null ? -1 : (long) a.width * a.height;
        long pb = b == null ? -1 : (long) b.width * b.height;
        return Long.compare(pa, pb);
    }
}

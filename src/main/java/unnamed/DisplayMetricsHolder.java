package unnamed;

/** The screen's density and size in pixels, read once from the display metrics. */
public final class DisplayMetricsHolder {
    public static volatile DisplayMetricsHolder instance;

    public float density;
    public int width;
    public int height;
}

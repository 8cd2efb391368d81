package unnamed;

/**
 * A screen's settings for view preloading: off by default.
 */
public class AsyncViewPreLoaderConfig {
    public boolean enabled;
    public boolean debug;
    public String tag = "AAsyncViewPL";
}

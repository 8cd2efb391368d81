package unnamed;

/**
 * The media core's settings: the adapter through which it reaches the program.
 */
public class MediaCoreConfig {
    private static final MediaCoreConfig INSTANCE = new MediaCoreConfig();

    public volatile MediaCoreAdapter adapter;

    public static MediaCoreConfig getInstance() {
        return INSTANCE;
    }
}

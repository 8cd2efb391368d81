package unnamed;

/** The picture kit's settings, shared by its decoders. */
public final class ImageKitManager {
    private static final ImageKitManager INSTANCE = new ImageKitManager();
    private final Settings settings = new Settings();

    public static ImageKitManager getInstance() {
        return INSTANCE;
    }

    public Settings getSettings() {
        return settings;
    }

    public static final class Settings {
        /** Pictures are decoded at the full screen size rather than half of it. */
        public boolean isFullScreenDecode() {
            return false;
        }

        /** GIFs are kept in the GIF cache folder by their url. No file names the setting: they are not. */
        public boolean isGifCacheEnabled() {
            return false;
        }
    }
}

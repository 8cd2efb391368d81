package unnamed;

/**
 * The host settings the photo kit reads, installed at start.
 */
public class AppConfig2 {
    private static final AppConfig2 INSTANCE = new AppConfig2();
    private volatile PhotoKitConfig photoConfig;

    public static AppConfig2 getInstance() {
        return INSTANCE;
    }

    public void setPhotoConfig(PhotoKitConfig photoConfig) {
        this.photoConfig = photoConfig;
    }

    public PhotoKitConfig getConfig() {
        return photoConfig;
    }
}

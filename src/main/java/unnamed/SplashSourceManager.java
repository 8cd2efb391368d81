/*
 * Single entry point for the splash screen that chooses among three providers in a fixed order:
 * exclusive, then realm, then default. getSplashDataObjectAndConsume records the chosen provider
 * in current, and the image, full-screen and GIF queries are forwarded to it, so they depend on
 * that call having run; until then they return null or false.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.rimet.biz.splash.ISplash;

public final class SplashSourceManager implements ISplash {
    /**
     * Created eagerly at class load; the constructor builds all three providers.
     */
    private static SplashSourceManager INSTANCE = new SplashSourceManager();
    private ISplash current;
    private SplashProvider defaultSource;
    private SplashSelector realmSource;
    private RealmSplashProvider exclusiveSource;

    private SplashSourceManager() {
        defaultSource = new SplashProvider();
        realmSource = new SplashSelector();
        exclusiveSource = new RealmSplashProvider();
    }

    public static SplashSourceManager getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean hasValidSplash() {
        // True as soon as any provider reports a valid splash, checked in the same order used for
        // selection.
        if (exclusiveSource.hasValidSplash()) {
            return true;
        }
        if (realmSource.hasValidSplash()) {
            return true;
        }
        return defaultSource.hasValidSplash();
    }

    /**
     * Picks the splash from the first source that provides one, in the order
     * exclusive, realm, default, and remembers that source for later calls.
     */
    @Override
    public final SplashDataObject getSplashDataObjectAndConsume() {
        SplashDataObject splashDataObject;
        // Once the exclusive provider reports a valid splash it decides alone: a null from it
        // returns null without trying realm or default, and current is left unchanged.
        if (exclusiveSource.hasValidSplash()) {
            splashDataObject = exclusiveSource.getSplashDataObjectAndConsume();
            if (splashDataObject == null) {
                AppLogger.log("realm",
                        "splash",
                        "operation splash enabled, no valid splash, show nothing");
                return null;
            }
            current = exclusiveSource;
            AppLogger.log("realm",
                    "splash",
                    "use exclusive operation splash.");
            return splashDataObject;
        }
        // The realm provider is asked directly, without its hasValidSplash check; a null result
        // falls through to the default provider.
        splashDataObject = realmSource.getSplashDataObjectAndConsume();
        if (splashDataObject != null) {
            current = realmSource;
            AppLogger.log("realm",
                    "splash",
                    "use realm splash.");
            return splashDataObject;
        }
        // The default provider becomes current even if it then returns null.
        current = defaultSource;
        return current.getSplashDataObjectAndConsume();
    }

    @Override
    public final String getSplashImageFile(SplashDataObject splashDataObject) {
        return current != null ? current.getSplashImageFile(splashDataObject) : null;
    }

    @Override
    public final boolean isFullScreen(SplashDataObject splashDataObject) {
        return current != null ? current.isFullScreen(splashDataObject) : false;
    }

    @Override
    public final boolean needShowDefaultSplashGif() {
        return current != null ? current.needShowDefaultSplashGif() : false;
    }

    @Override
    public final String getDefaultSplashGifUrl() {
        return current != null ? current.getDefaultSplashGifUrl() : null;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The casting module's engine: it is given the app's config, the bundles it runs and then started.
 * Its native part is not in the program, so a started engine finds no device.
 */
public final class LegoEngine {
    private static LegoAppConfig config;
    private static final List<String> bundles = new ArrayList<>();
    private static boolean started;

    private LegoEngine() {
    }

    public static synchronized void init(LegoAppConfig appConfig) {
        config = appConfig;
    }

    /** The bundles named in the asset file; the file is recorded as their source. */
    public static synchronized void loadBundlesFromAsset(String assetName) {
        bundles.add(assetName);
    }

    /** A bundle registered in code. */
    public static synchronized void registerBundle(String name) {
        bundles.add(name);
    }

    /** Starts the engine; it must have its config first. */
    public static synchronized void start() {
        if (config == null) {
            throw new IllegalStateException("lego engine not inited");
        }
        started = true;
    }
}

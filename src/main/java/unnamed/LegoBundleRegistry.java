package unnamed;

/** Registers the casting module's bundles with its engine in code. */
public final class LegoBundleRegistry {
    static final String[] BUNDLES = {"multiscreen", "dlna"};

    private LegoBundleRegistry() {
    }

    /** True once every bundle is registered. */
    public static boolean registerBundles() {
        for (String bundle : BUNDLES) {
            LegoEngine.registerBundle(bundle);
        }
        return true;
    }
}

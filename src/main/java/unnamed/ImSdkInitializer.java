package unnamed;

/**
 * Start of the IM module's biz plug-ins (those of {@link PluginManager2}), made before one is looked up.
 * The program's files register no IM biz plug-in, so there is nothing to set up.
 */
public final class ImSdkInitializer {
    private ImSdkInitializer() {
    }

    public static void ensureInitialized() {
    }
}

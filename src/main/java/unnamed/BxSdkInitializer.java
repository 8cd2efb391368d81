package unnamed;

/**
 * Start of the anti-bot request-signing SDK. The SDK itself is not part of this program, so
 * requests go out unsigned and there is nothing to set up.
 */
public final class BxSdkInitializer {
    private BxSdkInitializer() {
    }

    public static void init() {
    }
}

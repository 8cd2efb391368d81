package unnamed;

/** Whether the mail's logs may show what they log in plain text: only in a debug run. */
public final class EncryptionUtils {

    private EncryptionUtils() {
    }

    public static boolean isDebugMode() {
        return DebugFlags.isDebug();
    }
}

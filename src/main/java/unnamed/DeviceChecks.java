package unnamed;

/**
 * Whether a played video is marked with a watermark. No file names the org setting that asks for it,
 * so no video is.
 */
public final class DeviceChecks {
    private DeviceChecks() {
    }

    public static boolean isVideoCapable() {
        return false;
    }
}

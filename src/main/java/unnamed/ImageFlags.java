package unnamed;

/** Switches of picture saving. */
public class ImageFlags {

    /** Whether a picture saved for another app goes to a temp directory of the program first. */
    public static boolean isTempDirEnabled() {
        return FeatureToggle.isEnabled("image_save_temp_dir", true);
    }

    /** Whether decoded pictures are given a colour space: the platform has them (8.0 on) and the photo kit's switch is on. */
    public static boolean supportsColorSpace() {
        PhotoKitConfig config = AppConfig2.getInstance().getConfig();
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && config != null
                && config.isColorSpaceAdaptEnabled();
    }
}

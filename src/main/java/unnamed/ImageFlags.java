package unnamed;

/** Switches of picture saving. */
public class ImageFlags {

    /** Whether a picture saved for another app goes to a temp directory of the program first. */
    public static boolean isTempDirEnabled() {
        return FeatureToggle.isEnabled("image_save_temp_dir", true);
    }
}

package unnamed;

/** Switches of the picture decoders. */
public final class FeatureSwitch3 {

    /** Thumbnails read their exif orientation from the picture's stream rather than its file. */
    public static boolean isStreamExifEnabled() {
        return true;
    }
}

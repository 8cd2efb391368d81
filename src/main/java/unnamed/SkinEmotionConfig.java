package unnamed;

/** Whether emotions with skins (their skin variants) are offered. */
public final class SkinEmotionConfig {

    private SkinEmotionConfig() {
    }

    /** The emotion panel shows skins (its skin popup is in) and no file names a switch for them: on. */
    public static boolean isSkinEmotionEnabled() {
        return true;
    }
}

package unnamed;

/**
 * Whether a recording's events go out as local broadcasts (else they are published to the web pages).
 */
public class FeatureSwitch2 {

    public static boolean isEnabled() {
        return FeatureSwitch.isLocalBroadcastEnabled();
    }
}

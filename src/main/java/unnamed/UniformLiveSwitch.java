package unnamed;

/**
 * The switch of the unified live/verify pages, off unless turned on.
 */
public class UniformLiveSwitch {

    public static boolean isEnabled() {
        return FeatureToggle2.isEnabled("f_uniform_live_enable", false);
    }
}

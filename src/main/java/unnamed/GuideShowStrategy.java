package unnamed;

/**
 * Whether a guide may show: until the person has seen it the given number of times on this device
 * (counted under the guide's key; a guide without a key always may).
 */
public class GuideShowStrategy {
    private static final String PREFIX = "conf_guide_exposed_";
    private final int maxTimes;

    public GuideShowStrategy(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    public boolean canShow(Guide guide) {
        String key = guide.getKey();
        return key == null || PreferenceUtils.getInt(PREFIX + key, 0) < maxTimes;
    }

    public void onExposed(Guide guide) {
        String key = guide.getKey();
        if (key != null) {
            PreferenceUtils.putInt(PREFIX + key, PreferenceUtils.getInt(PREFIX + key, 0) + 1);
        }
    }
}

package unnamed;

/** Reports the profile page's loads and their failures to the statistics. */
public final class ProfileTracker {
    private ProfileTracker() {
    }

    public static void trackEvent(String module, String point) {
        AppLogger.log(module, "ProfileTracker", point);
    }

    public static void trackError(String module, String point, String code, String reason) {
        AppLogger.error(module, "ProfileTracker", StringUtils2.join(point, " code=", code, " reason=", reason));
    }
}

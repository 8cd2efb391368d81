package unnamed;

/** Log of the profile page's dynamic card. */
public final class CardLogger {
    private CardLogger() {
    }

    public static void log(String... parts) {
        ProfileLogger.log("ProfileCard", StringUtils2.join((Object[]) parts));
    }
}

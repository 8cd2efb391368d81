package unnamed;

/** Whether this build is the one for the Google Play channel ("channel" "gp" in the app config). */
public final class PlayServicesChecker {
    public static boolean isGooglePlayChannel() {
        return "gp".equals(com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache.getInstance().getValue("app", "channel"));
    }
}

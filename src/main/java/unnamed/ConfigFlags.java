package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The contact module's remote flags by key, as the config service pushed them (module "contact");
 * off until then.
 */
public final class ConfigFlags {

    private ConfigFlags() {
    }

    public static boolean isFlagOn(String key) {
        return GaeaConfigInterface.getInstance().getBoolean("contact", key, false);
    }

    public static boolean getBoolean(String key) {
        return isFlagOn(key);
    }

    /** Whether names from the phone's contacts (nickV2) may show at all. */
    public static boolean isNickV2Enabled() {
        return isFlagOn("enable_nick_v2_android");
    }

    public static boolean isSwitchOn(String key) {
        return isFlagOn(key);
    }

    public static boolean isConfigOn(String key) {
        return isFlagOn(key);
    }

    /** A flag pushed for one id (a user, an org or a corp) as "key_id", else the flag for all. */
    public static boolean isEnabledForId(String key, long id) {
        return GaeaConfigInterface.getInstance().getBoolean("contact", key + "_" + id, isFlagOn(key));
    }

    /** Whether profiles are asked for and kept per org; no file names its switch, so off. */
    public static boolean isOrgModeEnabled() {
        return false;
    }

    /** Whether a profile may be looked up by an interconnect code; no file names its switch, so off. */
    public static boolean isProfileEnabled() {
        return false;
    }

    public static boolean isEnabled(String key) {
        return isFlagOn(key);
    }
}

package unnamed;

import android.text.TextUtils;

/**
 * The exclusive-account build's sign-in: fixed to one organisation when the build names its corp id
 * and its exclusive sign-in page.
 */
public final class ExclusiveLoginConfig {
    private ExclusiveLoginConfig() {
    }

    public static boolean isFixedLoginEnabled() {
        return !TextUtils.isEmpty(ConfigUtils.getString3(R.string.app_corp_id))
                && !TextUtils.isEmpty(ResourceUrls.getExclusiveLoginUrl());
    }
}

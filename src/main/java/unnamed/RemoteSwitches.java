package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The remote switches of sign-in and the account ("general" module), as the config service pushed
 * them; the caller's default until then.
 */
public class RemoteSwitches {
    private static final RemoteSwitches INSTANCE = new RemoteSwitches();

    public static RemoteSwitches getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return GaeaConfigInterface.getInstance().getBoolean("general", key, defaultValue);
    }

    public boolean isEnabled(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }
}

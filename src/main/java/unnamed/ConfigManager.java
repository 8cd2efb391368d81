package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** The mini-app container's switches, read from the "lightapp" config module. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Asks for a named config; the answer is its text as the server last sent it (RemoteConfigStore). */
    public void request(String name, com.alibaba.android.mozisdk.utils.DDCallback<Object> callback) {
        RemoteConfigStore.Entry entry = RemoteConfigStore.get().get(name);
        if (entry == null) {
            CallbackUtil.notifyFail(callback, ErrorInfo.of("no config " + name));
        } else {
            CallbackUtil.<Object>notifySuccess(callback, entry.value);
        }
    }

    /** The page framework's config of the id (ConfigManager6); null before the framework started. */
    public com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig getRawConfig(String configId) {
        ConfigManager6 manager = ConfigManager6.getInstance();
        return manager == null ? null : manager.getRawConfig(configId);
    }

    public static boolean getBooleanConfig(String key, boolean defValue) {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", key, defValue);
    }
}

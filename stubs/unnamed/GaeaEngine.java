// Stand-in for the native Gaea config engine (gaeaJni), which can't be had. It keeps the config values
// in memory: a value set through updateBoolean/updateString answers from then on (the same for every
// org), the fast-config updates raise the global version, and each change clears the service's cache
// and tells the key's listeners.
package unnamed;

import android.app.Application;

import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener;
import com.alibaba.dingtalk.gaea.config.DataFetcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GaeaEngine {
    static final Map<String, String> VALUES = new ConcurrentHashMap<>();
    private static Application sApplication;
    private static DataFetcher sFetcher;
    private static boolean sDebuggable;
    private static ConfigProvider sConfig;
    private static long sGlobalVersion = -1L;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setDataFetcher(DataFetcher fetcher) {
        sFetcher = fetcher;
    }

    public static void setDebuggable(boolean debug) {
        sDebuggable = debug;
    }

    public static void start(ConfigProvider config) {
        sConfig = config;
    }

    public static synchronized void updateFastConfig(String url, long version) {
        FcV2Store.put(url, version);
        sGlobalVersion = Math.max(sGlobalVersion, version);
    }

    public static void compensateFastConfig(String url, long version) {
        updateFastConfig(url, version);
    }

    public static void compensationOrgData() {
    }

    public static void destroy() {
        VALUES.clear();
    }

    public static long getGlobalVersion() {
        return sGlobalVersion;
    }

    public static boolean getBoolean(String module, String key, long orgId, boolean defaultValue) {
        String value = VALUES.get(module + "/" + key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public static boolean getBoolean(String module, String key, boolean defaultValue) {
        String value = VALUES.get(module + "/" + key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public static String getString(String module, String key, long orgId, String defaultValue) {
        String value = VALUES.get(module + "/" + key);
        return value == null ? defaultValue : value;
    }

    public static String getString(String module, String key, String defaultValue) {
        String value = VALUES.get(module + "/" + key);
        return value == null ? defaultValue : value;
    }

    public static void updateBoolean(String module, String key, Boolean value, ConfigUpdateResultListener listener) {
        updateString(module, key, value == null ? null : String.valueOf(value), listener);
    }

    public static void updateString(String module, String key, String value, ConfigUpdateResultListener listener) {
        if (module == null || key == null || value == null) {
            if (listener != null) {
                listener.onFail("-1", "module, key and value are needed");
            }
            return;
        }
        VALUES.put(module + "/" + key, value);
        ConfigCache.clear();
        ConfigListeners.getInstance().notifyChanged(module, key, value);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}

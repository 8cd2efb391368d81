package unnamed;

import com.alibaba.android.rimet.extension.dynamic.OnExtensionChangedListener;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The configs that extension points get at run time, by config id.
 */
public class ExtensionConfigs {
    public static final ExtensionConfigs instance = new ExtensionConfigs();

    public final Map<String, RawConfig> configs = Collections.synchronizedMap(new HashMap<String, RawConfig>());

    private final Map<String, OnExtensionChangedListener> listeners = Collections.synchronizedMap(new HashMap<String, OnExtensionChangedListener>());

    /** The listener of the config's changes (one a config); slot null: of any slot. */
    public void registerListener(String configId, String slot, OnExtensionChangedListener listener) {
        listeners.put(configId, listener);
    }

    public void unregisterListener(String configId) {
        listeners.remove(configId);
    }

    public static ExtensionConfigs getInstance() {
        return instance;
    }
}

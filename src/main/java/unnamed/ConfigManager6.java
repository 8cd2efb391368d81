package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigExtensionInterface;
import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigManager;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedCode;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigMerger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The configs of the pages: the base ones that the generated registries declare, with the
 * extensions laid over them. There is no instance until init has run.
 */
public class ConfigManager6 implements ConfigManager {
    private static volatile ConfigManager6 instance;

    private final Map<String, RawConfig> baseConfigs = new HashMap<String, RawConfig>();
    private final Map<String, Class<?>> pluginClasses = new HashMap<String, Class<?>>();
    private final List<ConfigExtensionInterface> extensions = new ArrayList<ConfigExtensionInterface>();
    private final ThreadLocal<AtomicBoolean> reentryGuard = new ThreadLocal<AtomicBoolean>();

    public static ConfigManager6 getInstance() {
        return instance;
    }

    /**
     * Without extensions given, those that the "configExtension" config lists are laid over the
     * base; each is the one instance of its class.
     */
    @SuppressWarnings("unchecked")
    public static synchronized ConfigManager6 init(Collection<? extends GeneratedCode> codes,
                                                   List<ConfigExtensionInterface> extensions) {
        ConfigManager6 manager = new ConfigManager6();
        if (codes != null) {
            for (GeneratedCode code : codes) {
                Map<String, RawConfig> data = code == null ? null : code.getConfigData();
                if (data != null) {
                    manager.baseConfigs.putAll(data);
                }
                Map<Class<?>, String> classes = code == null ? null : code.getClassInfoMap();
                if (classes != null) {
                    for (Map.Entry<Class<?>, String> entry : classes.entrySet()) {
                        manager.pluginClasses.put(entry.getValue(), entry.getKey());
                    }
                }
            }
        }
        instance = manager;
        if (extensions == null) {
            extensions = SortIndexDefaults.resolveSlotList(manager.getConfig("configExtension"), "value", manager, "", ConfigExtensionInterface.class);
        }
        if (extensions != null) {
            for (ConfigExtensionInterface extension : extensions) {
                if (extension != null) {
                    manager.extensions.add(extension);
                    ServiceLocator.getInstance().register((Class) extension.getClass(), extension);
                    extension.init(manager);
                }
            }
        }
        return manager;
    }

    /**
     * The flag of this thread, made on first use.
     */
    public static AtomicBoolean getReentryGuard(ThreadLocal<AtomicBoolean> guard) {
        AtomicBoolean value = guard.get();
        if (value == null) {
            value = new AtomicBoolean(false);
            guard.set(value);
        }
        return value;
    }

    /**
     * The config of the id, read anew from the base and the extensions on each lookup.
     */
    public RawConfig getConfig(String configId) {
        return new RawConfigMerger(configId, getBaseRawConfigByConfigId(configId), extensions, reentryGuard);
    }

    /**
     * The class of the plug-in registered under the name, or null.
     */
    public Class<?> getPluginClass(String pluginName) {
        return pluginClasses.get(pluginName);
    }

    public RawConfig getRawConfig(String configId) {
        return getConfig(configId);
    }

    @Override
    public RawConfig getBaseRawConfigByConfigId(String configId) {
        return baseConfigs.get(configId);
    }

    /**
     * Configs are merged on each lookup, so a change shows at the next one.
     */
    @Override
    public void notifyConfigChanged() {
    }
}

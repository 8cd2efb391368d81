package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunction;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionNotFoundException;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves the slots of a config for its owner: a slot names the config id (or the class) of its
 * plug-in, a list slot several; each plug-in is built and, when it holds a config, gets its own.
 * Conditions in a config are decided by the owner's {@link ConditionFunction} methods.
 */
public class SortIndexDefaults {
    private static final Map<String, Object> cachedPlugins = new ConcurrentHashMap<String, Object>();

    /**
     * The commander that decides the conditions of a config for this owner.
     */
    public static ConditionFunctionCommander getDefault(final Object owner) {
        if (owner instanceof ConditionFunctionCommander) {
            return (ConditionFunctionCommander) owner;
        }
        return new ConditionFunctionCommander() {
            @Override
            public boolean execute(String functionName, String[] arguments) throws ConditionFunctionNotFoundException {
                if (owner != null) {
                    for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                        for (Method method : c.getDeclaredMethods()) {
                            ConditionFunction function = method.getAnnotation(ConditionFunction.class);
                            if (function == null || !(functionName.equals(function.value())
                                    || (TextUtils.isEmpty(function.value()) && functionName.equals(method.getName())))) {
                                continue;
                            }
                            try {
                                method.setAccessible(true);
                                Object result = method.getParameterTypes().length == 0 ? method.invoke(owner)
                                        : method.invoke(owner, (Object) arguments);
                                return Boolean.TRUE.equals(result);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    }
                }
                throw new ConditionFunctionNotFoundException();
            }
        };
    }

    public static ConditionFunctionCommander getDefaultSortIndex(Object owner) {
        return getDefault(owner);
    }

    public static ConditionFunctionCommander indexFor(Object owner) {
        return getDefault(owner);
    }

    public static ConditionFunctionCommander defaultAutoShow(Object owner) {
        return getDefault(owner);
    }

    public static String getString(RawConfig rawConfig, String key, Object owner) {
        return rawConfig == null ? null : rawConfig.getString(key, getDefault(owner));
    }

    /**
     * The plug-in of the slot, or of the default when the config names none; null when neither
     * gives one of the type.
     */
    public static <T> T resolveSlot(RawConfig rawConfig, String slot, Object owner, String defaultId, Class<T> type, boolean cached) {
        String id = rawConfig == null ? null : rawConfig.getString(slot, getDefault(owner));
        if (TextUtils.isEmpty(id)) {
            id = defaultId;
        }
        return build(id, type, cached);
    }

    public static <T> T loadPlugin(RawConfig rawConfig, String slot, Object owner, String defaultId, Class<T> type, boolean cached) {
        return resolveSlot(rawConfig, slot, owner, defaultId, type, cached);
    }

    public static <T> T loadSlotPlugin(RawConfig rawConfig, String slot, Object owner, String defaultId, Class<T> type, boolean cached) {
        return resolveSlot(rawConfig, slot, owner, defaultId, type, cached);
    }

    /**
     * The plug-ins of a list slot, in the config's order; those that cannot be built are skipped.
     */
    public static <T> List<T> resolveSlotList(RawConfig rawConfig, String slot, Object owner, String defaultId, Class<T> type) {
        List<T> plugins = new ArrayList<T>();
        List<String> ids = rawConfig == null ? null : rawConfig.getStringArray(slot, getDefault(owner));
        if ((ids == null || ids.isEmpty()) && !TextUtils.isEmpty(defaultId)) {
            ids = new ArrayList<String>();
            ids.add(defaultId);
        }
        if (ids != null) {
            for (String id : ids) {
                T plugin = build(id, type, false);
                if (plugin != null) {
                    plugins.add(plugin);
                }
            }
        }
        return plugins;
    }

    public static <T> List<T> resolveList(RawConfig rawConfig, String slot, Object owner, String defaultId, Class<T> type) {
        return resolveSlotList(rawConfig, slot, owner, defaultId, type);
    }

    public static <T> List<T> getList(RawConfig rawConfig, String slot, Object owner, String defaultId, Class<T> type) {
        return resolveSlotList(rawConfig, slot, owner, defaultId, type);
    }

    public static <T> List<T> getSlotList(RawConfig rawConfig, String slot, Object owner, String defaultId, Class<T> type) {
        return resolveSlotList(rawConfig, slot, owner, defaultId, type);
    }

    public static <T> List<T> getSlotPlugins(RawConfig rawConfig, String slot, Object owner, String defaultId, Class<T> type) {
        return resolveSlotList(rawConfig, slot, owner, defaultId, type);
    }

    public static <T> List<T> getConfigList(RawConfig rawConfig, String slot, Object owner, String defaultId, Class<T> type) {
        return resolveSlotList(rawConfig, slot, owner, defaultId, type);
    }

    public static <T> List<T> loadPlugins(RawConfig rawConfig, String slot, Object owner, String defaultId, Class<T> type) {
        return resolveSlotList(rawConfig, slot, owner, defaultId, type);
    }

    /**
     * The plug-ins of a list slot of the extension point's config.
     */
    public static <T> List<T> getExtensions(String pointId, String slot, Object owner, String defaultId, Class<T> type) {
        return resolveSlotList(configOf(pointId), slot, owner, defaultId, type);
    }

    public static <T> List<T> loadExtensions(String pointId, String slot, Object owner, String defaultId, Class<T> type) {
        return getExtensions(pointId, slot, owner, defaultId, type);
    }

    private static RawConfig configOf(String id) {
        ConfigManager6 manager = ConfigManager6.getInstance();
        return manager == null || TextUtils.isEmpty(id) ? null : manager.getConfig(id);
    }

    /**
     * Builds the plug-in that the config of the id names by its class name; an id with no config
     * is taken as the class name itself.
     */
    private static <T> T build(String id, Class<T> type, boolean cached) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (cached) {
            Object plugin = cachedPlugins.get(id);
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        RawConfig config = configOf(id);
        T plugin = TextUtils.isEmpty(config == null ? null : config.getClassName()) ? create(id, null, type) : build(config, type);
        if (cached && plugin != null) {
            cachedPlugins.put(id, plugin);
        }
        return plugin;
    }

    /** The plug-in that the config names by its class name, holding the config; null when it names none of the type. */
    public static <T> T build(RawConfig config, Class<T> type) {
        return config == null ? null : create(config.getClassName(), config, type);
    }

    private static <T> T create(String className, RawConfig config, Class<T> type) {
        try {
            ConfigManager6 manager = ConfigManager6.getInstance();
            Class<?> cls = manager == null ? null : manager.getPluginClass(className);
            if (cls == null) {
                cls = Class.forName(className);
            }
            if (!type.isAssignableFrom(cls)) {
                return null;
            }
            T plugin = type.cast(cls.getDeclaredConstructor().newInstance());
            if (config != null && plugin instanceof RawConfigHolder) {
                ((RawConfigHolder) plugin).setRawConfig(config);
            }
            return plugin;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}

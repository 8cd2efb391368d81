package unnamed;

import com.alibaba.android.dingtalk.plugin.biz.BizCode;
import com.alibaba.android.dingtalk.plugin.biz.Module;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The biz plug-ins of each module, by biz code and plug-in interface. This program's files register
 * none, so each lookup finds nothing and the callers keep their own behaviour.
 */
public final class PluginManager2 {
    private static final PluginManager2 INSTANCE = new PluginManager2();
    private final Map<Module, ModulePlugins> modules = new EnumMap<Module, ModulePlugins>(Module.class);

    public static PluginManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized ModulePlugins getModule(Module module) {
        ModulePlugins plugins = modules.get(module);
        if (plugins == null) {
            plugins = new ModulePlugins();
            modules.put(module, plugins);
        }
        return plugins;
    }

    /** One module's plug-ins. */
    public static final class ModulePlugins {
        private final Map<BizCode, Map<Class<?>, Object>> plugins = new HashMap<BizCode, Map<Class<?>, Object>>();

        public synchronized <T> T getPlugin(BizCode bizCode, Class<T> type) {
            Map<Class<?>, Object> byType = plugins.get(bizCode);
            return byType == null ? null : type.cast(byType.get(type));
        }
    }
}

package unnamed;

import com.alibaba.android.dingtalk.plugin.annotation.Customized;
import com.alibaba.android.dingtalk.plugin.biz.BizCode;
import com.alibaba.android.dingtalk.plugin.biz.Module;
import com.alibaba.android.dingtalkim.plugin.impl.def.GroupCustomRolePlugin;
import com.alibaba.android.dingtalkim.plugin.impl.education.EduGroupCustomRolePlugin;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The biz plug-ins of each module, by biz code (the one each plug-in's @Customized names) and plug-in
 * interface. A lookup that finds none leaves the caller to its own behaviour.
 */
public final class PluginManager2 {
    private static final PluginManager2 INSTANCE = new PluginManager2();
    private final Map<Module, ModulePlugins> modules = new EnumMap<Module, ModulePlugins>(Module.class);

    private PluginManager2() {
        // The group role plug-ins of the chat's member lists.
        for (Class<?> c : new Class<?>[]{GroupCustomRolePlugin.class, EduGroupCustomRolePlugin.class}) {
            getModule(Module.IM).register(c);
        }
    }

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

        /** Makes the plug-in and keeps it under its biz code, for each interface it implements. */
        synchronized void register(Class<?> pluginClass) {
            BizCode bizCode = new BizCode(pluginClass.getAnnotation(Customized.class).bizCode());
            Map<Class<?>, Object> byType = plugins.get(bizCode);
            if (byType == null) {
                byType = new HashMap<Class<?>, Object>();
                plugins.put(bizCode, byType);
            }
            try {
                Object plugin = pluginClass.newInstance();
                for (Class<?> type : pluginClass.getInterfaces()) {
                    byType.put(type, plugin);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

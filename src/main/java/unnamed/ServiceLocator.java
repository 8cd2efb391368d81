package unnamed;

import java.lang.reflect.Modifier;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the one instance of each module interface (a plugin). The instance is the one
 * registered for it, else the module's implementation as the plugin build names it
 * (Name + "Impl$$Impl", then Name + "$$Impl"), else the interface class itself when it can be
 * built.
 */
public final class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final ConcurrentHashMap<Class<?>, Object> plugins = new ConcurrentHashMap<>();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public static ServiceLocator getPluginManager() {
        return INSTANCE;
    }

    public <T> void register(Class<T> type, T plugin) {
        plugins.put(type, plugin);
    }

    public <T> T getService(Class<T> type) {
        return getPlugin(type);
    }

    public <T> T get(Class<T> type) {
        return getPlugin(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T getPlugin(Class<T> type) {
        Object plugin = plugins.get(type);
        if (plugin == null) {
            plugin = build(type);
            if (plugin != null) {
                Object old = plugins.putIfAbsent(type, plugin);
                if (old != null) {
                    plugin = old;
                }
            }
        }
        return (T) plugin;
    }

    /**
     * Module impls outside their interface's package, by interface, as the plug-in registry's
     * builders make them (FlashMinutesInterfaceBuilder builds FlashMinutesInterfaceImpl$$Impl).
     */
    private static final java.util.Map<String, String> MODULE_IMPLS = new java.util.HashMap<>();

    static {
        MODULE_IMPLS.put("com.alibaba.dingtalk.flashminiutesinterface.FlashMinutesInterface",
                "com.alibaba.dingtalk.flashminutes.FlashMinutesInterfaceImpl$$Impl");
        MODULE_IMPLS.put("com.alibaba.dingtalk.cmailbase.mail.MailInterface",
                "com.alibaba.alimei.cmail.impl.MailInterfaceImpl$$Impl");
        MODULE_IMPLS.put("com.alibaba.dingtalk.gaea.config.GaeaServiceInterface",
                "com.alibaba.dingtalk.gaea.config.GaeaServiceImpl");
        MODULE_IMPLS.put("com.alibaba.android.dingtalk.ads.base.AdsInterface", "com.alibaba.android.ads.impls.AdsInterfaceImpl");
        MODULE_IMPLS.put("com.alibaba.android.dingtalk.ads.base.AdsDynamicNodeInterface", "com.alibaba.android.ads.impls.AdsDynamicNodeImpl");
        MODULE_IMPLS.put("com.alibaba.android.dingtalk.userbase.ContactInterface",
                "com.alibaba.android.user.impl.ContactInterfaceImpl$$Impl");
        MODULE_IMPLS.put("com.alibaba.android.dingtalk.userbase.NameInterface",
                "com.alibaba.android.user.impl.NameInterfaceImpl$$Impl");
        MODULE_IMPLS.put("com.alibaba.android.dingtalk.livebase.LiveInterface",
                "com.alibaba.android.dingtalk.live.LiveInterfaceImpl$$Impl");
        MODULE_IMPLS.put("com.alibaba.dingtalk.telebase.TelConfInterface",
                "com.alibaba.android.teleconf.impls.TelConfInterfaceImpl$$Impl");
    }

    private static Object build(Class<?> type) {
        String moduleImpl = MODULE_IMPLS.get(type.getName());
        for (String name : new String[]{moduleImpl != null ? moduleImpl : type.getName() + "Impl$$Impl", type.getName() + "$$Impl"}) {
            try {
                Class<?> impl = Class.forName(name, true, type.getClassLoader());
                if (type.isAssignableFrom(impl)) {
                    return impl.getDeclaredConstructor().newInstance();
                }
            } catch (ReflectiveOperationException | LinkageError ignored) {
            }
        }
        if (!type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }
}

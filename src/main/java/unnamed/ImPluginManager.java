package unnamed;

import com.alibaba.wukong.plugin.IPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The messaging SDK's plug-ins: each class registered is made once, and the SDK runs those of a
 * kind (message, conversation) at its points.
 */
public final class ImPluginManager {
    private static final ImPluginManager INSTANCE = new ImPluginManager();

    private final List<IPlugin> plugins = new CopyOnWriteArrayList<>();

    private ImPluginManager() {
    }

    public static ImPluginManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Class<? extends IPlugin> clazz) {
        for (IPlugin plugin : plugins) {
            if (plugin.getClass() == clazz) {
                return;
            }
        }
        try {
            plugins.add(clazz.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            Logger4.logInfo("ImPluginManager", "cannot make plug-in " + clazz.getName() + ": " + e);
        }
    }

    /** The registered plug-ins of the kind, in the order they were registered. */
    public <T> List<T> getPlugins(Class<T> kind) {
        List<T> result = new ArrayList<>();
        for (IPlugin plugin : plugins) {
            if (kind.isInstance(plugin)) {
                result.add(kind.cast(plugin));
            }
        }
        return result;
    }
}

package unnamed;

import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.linkmic.ILinkMicManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A live scene's plug-ins: the link-mic manager the scene shares with its player, and the plug-ins its views add, one
 * by class. A plug-in added is created, attached and builds its widget; it then hears the scene's events until it is
 * removed (detached and destroyed). A plug-in added under a class already held replaces the one held.
 */
public final class PluginManager {
    public ILinkMicManager linkMicManager;
    private final Map<Class<?>, ScenePlugin> plugins = new LinkedHashMap<>();

    public <T extends ScenePlugin> void addPlugin(Class<T> clazz, T plugin) {
        if (clazz == null || plugin == null) {
            return;
        }
        removePlugin(clazz);
        plugins.put(clazz, plugin);
        plugin.onCreate();
        plugin.onAttach();
        plugin.attachWidget();
    }

    public <T> T getPlugin(Class<T> clazz) {
        ScenePlugin plugin = plugins.get(clazz);
        return clazz.isInstance(plugin) ? clazz.cast(plugin) : null;
    }

    public void removePlugin(Class<?> clazz) {
        ScenePlugin plugin = plugins.remove(clazz);
        if (plugin != null) {
            plugin.onDetach();
            plugin.onDestroy();
        }
    }

    /** Removes every plug-in (the scene is destroyed). */
    public void removeAll() {
        for (Class<?> clazz : new ArrayList<>(plugins.keySet())) {
            removePlugin(clazz);
        }
    }

    /** An event the scene published goes to each plug-in held. */
    public void onEvent(Event event, Object data) {
        for (ScenePlugin plugin : new ArrayList<>(plugins.values())) {
            plugin.onEvent(event, data);
        }
    }
}

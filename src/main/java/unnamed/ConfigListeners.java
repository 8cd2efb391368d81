package unnamed;

import com.alibaba.dingtalk.gaea.config.ConfigChangeListener;
import com.alibaba.dingtalk.gaea.config.ConfigNotifyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of config keys: change listeners by module and key, and subscriptions by id.
 */
public final class ConfigListeners {
    private static final ConfigListeners INSTANCE = new ConfigListeners();
    private static final Map<Long, Object[]> SUBSCRIPTIONS = new HashMap<>();
    private static long sNextId = 1;
    private final Map<String, List<ConfigChangeListener>> listeners = new HashMap<>();

    public static ConfigListeners getInstance() {
        return INSTANCE;
    }

    public synchronized void addConfigChangeListener(String module, String key, ConfigChangeListener listener) {
        if (listener == null) {
            return;
        }
        List<ConfigChangeListener> list = listeners.get(module + "/" + key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(module + "/" + key, list);
        }
        list.add(listener);
    }

    public synchronized void removeConfigChangeListener(String module, String key, ConfigChangeListener listener) {
        List<ConfigChangeListener> list = listeners.get(module + "/" + key);
        if (list != null) {
            list.remove(listener);
        }
    }

    public long subscribe(String module, String key, ConfigNotifyListener listener) {
        synchronized (SUBSCRIPTIONS) {
            long id = sNextId++;
            SUBSCRIPTIONS.put(id, new Object[]{module, key, listener});
            return id;
        }
    }

    public static void unsubscribe(long id) {
        synchronized (SUBSCRIPTIONS) {
            SUBSCRIPTIONS.remove(id);
        }
    }

    /** Tells the key's change listeners and subscribers its new value. */
    void notifyChanged(String module, String key, String value) {
        List<ConfigChangeListener> list;
        synchronized (this) {
            list = listeners.get(module + "/" + key);
        }
        if (list != null) {
            for (ConfigChangeListener listener : list) {
                listener.onChanged(module, key, value);
            }
        }
        List<Object[]> subscribed = new ArrayList<>();
        synchronized (SUBSCRIPTIONS) {
            for (Object[] s : SUBSCRIPTIONS.values()) {
                if (module.equals(s[0]) && key.equals(s[1])) {
                    subscribed.add(s);
                }
            }
        }
        for (Object[] s : subscribed) {
            ((ConfigNotifyListener) s[2]).onNotify(module, key, value);
        }
    }
}

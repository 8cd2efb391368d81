/*
 * Acts as a plugin that owns a lazily filled cache of other plugins keyed by action name and
 * forwards each lifecycle callback to every plugin cached so far. getPlugin looks up the action's
 * class in a PluginRegistry3, creates it by reflection, calls onInitialize, and caches it. A
 * plugin created after a lifecycle event has passed does not receive that earlier event.
 */
package unnamed;

import android.content.Intent;

import java.util.concurrent.ConcurrentHashMap;

public final class ActionDispatcher extends UniPlugin {
    /**
     * Filled only by getPlugin and never cleared, so each action keeps one instance for the
     * dispatcher's lifetime.
     */
    private ConcurrentHashMap<String, UniPlugin> plugins = new ConcurrentHashMap<>();
    private PluginRegistry3 registry = new PluginRegistry3();

    /**
     * Iteration over the ConcurrentHashMap is weakly consistent, so a plugin added by getPlugin
     * during this loop may or may not receive the call; the same holds for every forwarding method
     * below.
     */
    @Override
    public final void onCreate() {
        for (final UniPlugin plugin : plugins.values()) {
            if (plugin != null) {
                plugin.onCreate();
            }
        }
    }

    @Override
    public final void onStart() {
        for (final UniPlugin plugin : plugins.values()) {
            if (plugin != null) {
                plugin.onStart();
            }
        }
    }

    @Override
    public final void onResume() {
        for (final UniPlugin plugin : plugins.values()) {
            if (plugin != null) {
                plugin.onResume();
            }
        }
    }

    @Override
    public final void onPause() {
        for (final UniPlugin plugin : plugins.values()) {
            if (plugin != null) {
                plugin.onPause();
            }
        }
    }

    @Override
    public final void onDestroy() {
        for (final UniPlugin plugin : plugins.values()) {
            if (plugin != null) {
                plugin.onDestroy();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        for (UniPlugin plugin : plugins.values()) {
            if (plugin != null) {
                plugin.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * Returns null when the action has no registered class or the instance cannot be created; a
     * failed creation is not cached, so the next call tries again.
     */
    public final UniPlugin getPlugin(String action) {
        UniPlugin action2 = plugins.get(action);
        if (action2 == null) {
            // The second lookup under the lock stops two threads from both creating and
            // initializing a plugin for one action, while the first lock-free get serves the
            // common cached case.
            synchronized (this) {
                action2 = plugins.get(action);
                if (action2 == null) {
                    Class<? extends UniPlugin> clazz = registry.classes.get(action);
                    if (clazz == null) {
                        return null;
                    }

                    try {
                        // A ClassNotFoundException here goes to the outer catch and leaves the
                        // result null.
                        Class<?> clazzObj = Class.forName(clazz.getName());
                        try {
                            // newInstance needs an accessible no-argument constructor; any
                            // failure, including one thrown by the constructor, yields null
                            // instead of propagating.
                            action2 = (UniPlugin) clazzObj.newInstance();
                        } catch (Throwable e) {
                            action2 = null;
                        }
                        if (action2 != null) {
                            // If onInitialize throws an Exception, the outer catch prints it and
                            // the instance is still cached and returned below.
                            action2.onInitialize();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (action2 != null) {
                        plugins.put(action, action2);
                    }
                }
            }
        }
        return action2;
    }
}

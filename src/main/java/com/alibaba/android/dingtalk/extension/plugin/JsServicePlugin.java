/*
 * Keeps two thread-safe registries keyed by name, one of JsPlugin and one of JsHandler, and looks
 * entries up by name, returning null when a name is absent. findPluginByCode loops over a snapshot
 * copy of the plugins, so concurrent changes cannot disturb the loop. It returns the first plugin
 * whose codeMap holds the code, in the map's unspecified order.
 */
package com.alibaba.android.dingtalk.extension.plugin;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BasePlugin;
import unnamed.JsHandler;
import unnamed.JsPlugin;

public abstract class JsServicePlugin extends BasePlugin {
    private final Map<String, JsPlugin> pluginsByName = new ConcurrentHashMap<>();
    private final Map<String, JsHandler> handlersByName = new ConcurrentHashMap<>();

    public final JsPlugin getPlugin(String name) {
        final int pluginsSize = pluginsByName.size();
        // A null name throws NullPointerException, since ConcurrentHashMap rejects null keys.
        return pluginsByName.get(name);
    }

    public final JsPlugin findPluginByCode(int returnCode) {
        for (final JsPlugin plugin : new ArrayList<>(pluginsByName.values())) {
            if (plugin.codeMap.containsKey(returnCode)) {
                return plugin;
            }
        }
        return null;
    }

    public final JsHandler getHandler(String name) {
        final int handlersSize = handlersByName.size();
        return handlersByName.get(name);
    }

    public interface OnStartActivityListener {
        /**
         * Called on start activity for result.
         *
         * @param requestCode request code
         */
        void onStartActivityForResult(int requestCode);
    }
}

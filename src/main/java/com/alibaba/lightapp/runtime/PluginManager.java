package com.alibaba.lightapp.runtime;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The page plug-ins of one page, by service name ("biz.wiki"). A page's call names a service, an
 * action of it and JSON arguments; the service's plug-in is made on the first call from the class
 * registered for it, and runs the action (see {@link Plugin#execute}).
 */
public class PluginManager {
    private final IPluginManagerContext mContext;
    private final Map<String, Class<? extends Plugin>> mClasses = new HashMap<>();
    private final Map<String, Plugin> mPlugins = new HashMap<>();

    public PluginManager(IPluginManagerContext context) {
        mContext = context;
    }

    /** Names the class whose plug-in serves the service; it is made on the page's first call. */
    protected final void registerPluginClass(String service, Class<? extends Plugin> clazz) {
        mClasses.put(service, clazz);
    }

    public final void registerPlugin(String service, Plugin plugin) {
        plugin.init(mContext.getActivity(), new Plugin.ResponseCallback() {
            @Override
            public void onResponse(ActionResponse response, String callbackId) {
                mContext.doCallbackToJs(response, callbackId);
            }
        });
        mPlugins.put(service, plugin);
    }

    public final void unregisterPlugin(String service) {
        Plugin plugin = mPlugins.remove(service);
        if (plugin != null) {
            plugin.onDestroy();
        }
    }

    /** The service's plug-in; null for a service no class is registered for or whose class can't be made. */
    public final Plugin getPlugin(String service) {
        Plugin plugin = mPlugins.get(service);
        if (plugin == null) {
            Class<? extends Plugin> clazz = mClasses.get(service);
            if (clazz == null) {
                return null;
            }
            try {
                plugin = clazz.newInstance();
            } catch (Throwable e) {
                return null;
            }
            registerPlugin(service, plugin);
        }
        return plugin;
    }

    /**
     * Runs the page's call and gives its answer as JSON; an empty string when the answer comes
     * later through {@link IPluginManagerContext#doCallbackToJs}.
     */
    public String exec(String service, String action, String arguments, String callbackId) {
        Plugin plugin = getPlugin(service);
        if (plugin == null) {
            return new ActionResponse(ActionResponse.Status.ERROR, Plugin.buildErrorResult(1, "no such service: " + service)).toString();
        }
        JSONObject args;
        try {
            args = new JSONObject(arguments == null || arguments.isEmpty() ? "{}" : arguments);
        } catch (JSONException e) {
            return new ActionResponse(ActionResponse.Status.ERROR, Plugin.buildErrorResult(3, e.getMessage())).toString();
        }
        ActionResponse response = plugin.execute(new ActionRequest(action, args, callbackId));
        return response.keepCallback ? "" : response.toString();
    }

    /** The page is gone: each plug-in is told and let go. */
    public void handleDestroy() {
        for (Plugin plugin : new ArrayList<>(mPlugins.values())) {
            plugin.onDestroy();
        }
        mPlugins.clear();
    }
}

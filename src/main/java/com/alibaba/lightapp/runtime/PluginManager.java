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
    /** The calls whose answers come later, by callback id. */
    private final Map<String, ActionRequest> mRequests = new HashMap<>();
    private PermissionService mPermissionService;
    final Plugin.ResponseCallback mResponder = new Plugin.ResponseCallback() {
        @Override
        public void onResponse(ActionResponse response, String callbackId) {
            if (!response.keepCallback) {
                mRequests.remove(callbackId);
            }
            mContext.doCallbackToJs(response, callbackId);
        }
    };

    public PluginManager(IPluginManagerContext context) {
        mContext = context;
    }

    /** Names the class whose plug-in serves the service; it is made on the page's first call. */
    protected final void registerPluginClass(String service, Class<? extends Plugin> clazz) {
        mClasses.put(service, clazz);
    }

    public final void registerPlugin(String service, Plugin plugin) {
        plugin.mParentView = pageView();
        plugin.init(mContext.getActivity(), mResponder);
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
        String url = mContext.getCurrentUrl();
        return exec(service, action, arguments, callbackId, url, url);
    }

    /**
     * Runs the page's call as above; with a permission service set, the call runs only once the service
     * permits it for the page's url (a refusal is the answer, code 7 for a denial).
     */
    private String exec(String service, String action, String arguments, String callbackId, String url, String currentUrl) {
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
        ActionRequest request = new ActionRequest(action, args, callbackId);
        request.service = service;
        request.url = url;
        request.currentUrl = currentUrl;
        if (mPermissionService != null) {
            String refusal = askPermission(plugin, request);
            if (refusal != null) {
                return refusal;
            }
        }
        ActionResponse response = run(plugin, request);
        return response.keepCallback ? "" : response.toString();
    }

    /** Runs the request; one whose response keeps its callback is kept to answer later. */
    private ActionResponse run(Plugin plugin, ActionRequest request) {
        ActionResponse response = plugin.execute(request);
        if (response.keepCallback && request.callbackId != null) {
            mRequests.put(request.callbackId, request);
        }
        return response;
    }

    /**
     * A call of the web view's own bridge: the plug-in class named by service and action
     * ("biz" and "resource" for biz.resource) runs the method.
     */
    public String exec(String configUrl, String service, String action, String method, String arguments, boolean isCallback,
                       int timeout, String callbackId, Object extra, String currentUrl, Object permission) {
        return exec(service == null ? action : service + "." + action, method, arguments, callbackId,
                configUrl == null ? currentUrl : configUrl, currentUrl);
    }

    /**
     * Asks the permission service whether the call may run: null when it may run now, else the answer the
     * page gets now (the refusal, or "" when the service decides later; the call then runs, or its refusal
     * goes back, through the callback).
     */
    private String askPermission(final Plugin plugin, final ActionRequest request) {
        final Object[] decision = new Object[1];
        final boolean[] later = new boolean[1];
        mPermissionService.requestAction(request, new ActionContext() {
            @Override
            public void onPermit() {
                decide(Boolean.TRUE);
            }

            @Override
            public void onDeny() {
                decide(refusal(7, "permission denied"));
            }

            @Override
            public void onError(int code, String message) {
                decide(refusal(code, message));
            }

            private void decide(Object answer) {
                synchronized (decision) {
                    if (decision[0] != null) {
                        return;
                    }
                    decision[0] = answer;
                    if (!later[0]) {
                        return;
                    }
                }
                if (answer == Boolean.TRUE) {
                    ActionResponse response = run(plugin, request);
                    if (!response.keepCallback || request.callbackId == null) {
                        mContext.doCallbackToJs(response, request.callbackId);
                    }
                } else {
                    mContext.doCallbackToJs((ActionResponse) answer, request.callbackId);
                }
            }
        });
        synchronized (decision) {
            if (decision[0] == null) {
                later[0] = true;
                return "";
            }
        }
        return decision[0] == Boolean.TRUE ? null : decision[0].toString();
    }

    private static ActionResponse refusal(int code, String message) {
        return new ActionResponse(ActionResponse.Status.ERROR, Plugin.buildErrorResult(code, message));
    }

    final android.view.View pageView() {
        return mContext instanceof android.view.View ? (android.view.View) mContext : null;
    }

    /** Fires the event on the page's document, with the data as its detail. */
    public void dispatchEvent(String event, JSONObject data) {
        mContext.evaluateJs("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(event) + ", {detail: "
                + (data == null ? "{}" : data.toString()) + "}));");
    }

    public Map<String, unnamed.PluginEntry> getEntries() {
        Map<String, unnamed.PluginEntry> entries = new HashMap<>();
        for (Map.Entry<String, Plugin> entry : mPlugins.entrySet()) {
            entries.put(entry.getKey(), new unnamed.PluginEntry(entry.getKey(), entry.getValue()));
        }
        return entries;
    }

    public void putAllEntries(Map<String, unnamed.PluginEntry> entries) {
        for (Map.Entry<String, unnamed.PluginEntry> entry : entries.entrySet()) {
            mPlugins.put(entry.getKey(), entry.getValue().plugin);
        }
    }

    public Map<String, ActionRequest> getRequests() {
        return new HashMap<>(mRequests);
    }

    public void putAllRequests(Map<String, ActionRequest> requests) {
        mRequests.putAll(requests);
    }

    // The plug-ins of the build watch only their creation and destruction: the page's other steps,
    // keys and results reach none of them, and their actions run on the caller's thread.
    public void setExecutorService(java.util.concurrent.Executor executor) {
    }

    /** The service each call of the page is checked with before it runs; none: every call runs. */
    public void setPermissionService(PermissionService permissionService) {
        mPermissionService = permissionService;
    }

    public void handleCreate() {
    }

    public void handlePageStarted(String url, android.graphics.Bitmap favicon) {
    }

    public void handlePageFinished(String url) {
    }

    public void handlePause() {
    }

    public void handleResume() {
    }

    public void handleBecomeActive() {
    }

    public void handleActivityResult(int requestCode, int resultCode, android.content.Intent intent) {
    }

    public boolean handleBackPressed() {
        return false;
    }

    public boolean handleKeyDown(int keyCode, android.view.KeyEvent event) {
        return false;
    }

    /** The page is gone: each plug-in is told and let go. */
    public void handleDestroy() {
        for (Plugin plugin : new ArrayList<>(mPlugins.values())) {
            plugin.onDestroy();
        }
        mPlugins.clear();
    }
}

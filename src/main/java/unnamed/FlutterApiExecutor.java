/*
 * Links Flutter API requests from one container activity to the plugin manager. execute first
 * handles a few navigation calls itself. Any other request has its callback registered and is
 * passed to pluginManager, and a synchronous result is delivered at once. Later results arrive
 * through doCallbackToJs, which finds the callback by id and posts it to the main thread. Events
 * in the other direction pass through dispatchEvent, which normalizes their payload to org.json
 * before handing them to FlutterManager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.dingtalk.flutterimpl.boost.BoostFlutterActivity;
import com.alibaba.dingtalk.flutterimpl.container.DTFlutterActivity;
import com.alibaba.dingtalk.flutterimpl.plugin.IAPICallback;
import com.alibaba.dingtalk.flutterimpl.plugin.IPluginExecutor;
import com.alibaba.dingtalk.flutterinterface.plugin.FlutterAPIRequest;
import com.alibaba.dingtalk.flutterinterface.plugin.FlutterAPIResponse;
import com.alibaba.dingtalk.flutterinterface.plugin.IFlutterHook;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.plugin.IPluginManager;
import com.alibaba.doraemon.Doraemon;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: Java端Flutter API的主要执行逻辑
 */
public final class FlutterApiExecutor implements IPluginExecutor, IFlutterHook {

    /**
     * Built in the constructor with this executor as its host, so plugins reach back into
     * getCurrentUrl, dispatchEvent and doCallbackToJs; its work runs through DoraemonExecutor.
     */
    public IPluginManager pluginManager;

    /**
     * 持有Flutter容器Activity实例
     */
    public BoostFlutterActivity activity;

    /**
     * API调用的回调缓存
     */
    public CallbackRegistry callbackRegistry;

    public FlutterApiExecutor(BoostFlutterActivity activity) {
        this.activity = activity;
        this.callbackRegistry = new CallbackRegistry();
        this.pluginManager =
                LightAppRuntimeReverseInterface
                        .getInterfaceImpl()
                        .newFlutterPluginManagerInstance(this);
        pluginManager.setExecutorService(DoraemonExecutor.getInstance());
    }



    @Override
    public String getCurrentUrl() {
        String containerPageName = getContainerUrl();
        if (TextUtils.isEmpty(containerPageName)) {
            return null;
        }
        String protocal = "https://";
        String domain = ".flutter.app.example";
        String formatTemplate = protocal + "{FlutterPageName}" + domain;
        String url = formatTemplate.replace("{FlutterPageName}", containerPageName);
        return url;
    }

    @Override
    public View getContainerView() {
        if (activity == null) {
            return null;
        }
        // The window can be null, for example before the activity is attached; both null cases
        // return null instead of throwing.
        if (activity.getWindow() == null) {
            return null;
        }
        return activity.getWindow().getDecorView();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public String getRealUrl(String url) {
        return url;
    }

    @Override
    public void dispatchEvent(String channelEvent, JSONObject data) {
        // Only dtChannelEvent payloads are checked and normalized; other events, and null data, go
        // straight to FlutterManager.
        if (TextUtils.equals("dtChannelEvent", channelEvent) && data != null) {
            Object originData = data.opt("data");
            // A fastjson object under data is re-serialized into an org.json JSONObject so the
            // receiver sees one JSON type. If that fails, api_dispatch 400 is counted and the
            // original value stays in place.
            if (originData instanceof com.alibaba.fastjson.JSONObject) {
                try {
                    JSONObject newData = new JSONObject(((com.alibaba.fastjson.JSONObject) originData).toJSONString());
                    data.put("data", newData);
                } catch (JSONException e) {
                    FlutterStatistics.commitApiException("api_dispatch", "400");
                    FlutterLog.logApiError("FlutterAPIExecutorService", "dispatchEvent parse json err=", e.getMessage());
                }
            }
            // Data still not an org.json object is counted as api_dispatch 401 in release mode and
            // the event is dispatched anyway; in other running modes it throws instead.
            if (data.opt("data") != null &&
                    !(data.opt("data") instanceof JSONObject)) {
                if (Doraemon.MODE_RELEASE == Doraemon.getRunningMode()) {
                    FlutterStatistics.commitApiException("api_dispatch", "401");
                } else {
                    throw new RuntimeException("dispatch flutter event err: invalid data type!");
                }
            }
        }
        FlutterManager.getInstance().dispatchEvent(channelEvent, data);
    }

    @Override
    public void doCallbackToJs(final FlutterAPIResponse response, String callbackId) {
        // get does not remove the entry, so one callback id can be answered more than once.
        final IAPICallback callback = callbackRegistry.get(callbackId);
        if (callback == null) {
            FlutterLog.logApiError("FlutterAPIExecutorService",
                    "doCallbackToJs return for null callback, current page=",
                    getContainerUrl(),
                    ", callbackId=",
                    callbackId);
            // An unknown id, for example after the registry was cleared, is logged and the
            // response is dropped.
            return;
        }

        MainHandler3.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(response);
            }
        });
    }

    @Override
    public void reload() {
        if (activity == null) {
            return;
        }
        activity.recreate();
    }


    @Override
    public void execute(FlutterAPIRequest request, IAPICallback callback) {
        // Intercepted requests never reach the plugin manager, and their callback is neither
        // registered nor called.
        if (interceptNativeCall(request)) {
            return;
        }
        final String currentUrl = getCurrentUrl();
        final String domain = request.serviceName;
        final String apiName = request.actionName;
        final String apiArgs = request.argJson;
        // Registering before exec gives the plugin an id it can answer through later via
        // doCallbackToJs.
        final String callbackId = callbackRegistry.register(callback);
        final boolean async = request.async;

        FlutterLog.logApiError("FlutterAPIExecutorService", "execute, current page=", currentUrl, ", callbackId=", callbackId,
                ", request=", request.toString());
        String data = this.pluginManager.exec(
                currentUrl,
                domain,
                apiName,
                apiArgs,
                callbackId,
                async,
                5
        );
        // An empty or null return ends the call here, leaving any answer to a later doCallbackToJs
        // with the registered id.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // A non-empty return is parsed with fastjson and delivered on the calling thread rather
        // than posted to the main thread.
        FlutterAPIResponse execResponse = FastJsonUtils.parseAs(data, FlutterAPIResponse.class);
        callback.onCallback(execResponse);
    }

    /**
     * 判断本次请求的API是否需要拦截
     *
     * @return 拦截消息返回true; 否则返回false
     */
    private boolean interceptNativeCall(FlutterAPIRequest request) {
        final String serviceName = request.serviceName;
        final String actionName = request.actionName;
        final String argsJson = request.argJson;

        // For example, service "biz.navigation" with action "setTitle" gives the key
        // "biz.navigation.setTitle".
        String key = String.format("%s.%s", serviceName, actionName);

        if ("biz.navigation.setTitle".equals(key)) {
            // setTitle is consumed whenever argJson parses, even with an empty title or no
            // activity; invalid JSON returns false and goes on to the plugin manager. The title is
            // applied on the UI thread and skipped when there is no support action bar.
            try {
                JSONObject json = new JSONObject(argsJson);
                final String title = json.optString("title");
                if (!TextUtils.isEmpty(title) && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActionBar bar = activity.getSupportActionBar();
                            if (bar != null) {
                                bar.setTitle(title);
                            }
                        }
                    });
                }
                return true;
            } catch (JSONException e) {
                return false;
            }
        } else if ("biz.navigation.close".equals(key)) {
            // close is consumed only when the activity is a DTFlutterActivity; otherwise the
            // request goes on to the plugin manager.
            if (activity instanceof DTFlutterActivity) {
                ((DTFlutterActivity) activity).a();
                return true;
            }
        }
        return false;
    }

    private String getContainerUrl() {
        if (activity == null) {
            return null;
        }
        return activity.getContainerUrl();
    }

    /**
     * Executor that starts each command through the THREAD artifact under the name
     * FlutterAPIExecutorService; getInstance is double-checked on a volatile field.
     */
    static class DoraemonExecutor implements Executor {
        private static volatile DoraemonExecutor instance = null;
        private DoraemonExecutor() {

        }

        private static Executor getInstance() {
            if (instance == null) {
                synchronized (DoraemonExecutor.class) {
                    if (instance == null) {
                        instance = new DoraemonExecutor();
                    }
                }
            }
            return instance;
        }

        @Override
        public void execute(Runnable command) {
            com.alibaba.doraemon.threadpool.Thread thread =
                    (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
            thread.start("FlutterAPIExecutorService", command);
        }
    }

}

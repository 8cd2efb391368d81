package com.alibaba.dingtalk.runtimebase.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.dingtalk.flutterimpl.plugin.IPluginExecutor;
import com.alibaba.dingtalk.flutterinterface.plugin.FlutterAPIResponse;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.IPluginManagerContext;
import com.alibaba.lightapp.runtime.PluginManager;

import java.util.concurrent.Executor;

import unnamed.FastJsonUtils;
import unnamed.NuvaPluginManager;

/**
 * The page plug-ins of a Flutter page: those every web page may call (the web container's plug-in
 * manager), with the Flutter page as their page; an answer that comes later goes back through the page's
 * executor.
 */
public class FlutterPluginManager implements IPluginManager {
    private final IPluginExecutor pluginExecutor;
    private final PluginManager pluginManager;
    private Executor executor;

    public FlutterPluginManager(final IPluginExecutor pluginExecutor) {
        this.pluginExecutor = pluginExecutor;
        this.pluginManager = new NuvaPluginManager(new IPluginManagerContext() {
            @Override
            public Activity getActivity() {
                return pluginExecutor.getActivity();
            }

            @Override
            public String getCurrentUrl() {
                return pluginExecutor.getCurrentUrl();
            }

            @Override
            public String getRealUrl(String url) {
                return pluginExecutor.getRealUrl(url);
            }

            @Override
            public void doCallbackToJs(ActionResponse response, String callbackId) {
                pluginExecutor.doCallbackToJs(toResponse(response.toString()), callbackId);
            }
        });
    }

    private static FlutterAPIResponse toResponse(String answer) {
        return FastJsonUtils.parseAs(answer, FlutterAPIResponse.class);
    }

    @Override
    public String exec(String currentUrl, final String service, final String action, final String arguments,
                       final String callbackId, boolean async, int timeout) {
        if (!async || executor == null) {
            return pluginManager.exec(service, action, arguments, callbackId);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String answer = pluginManager.exec(service, action, arguments, callbackId);
                if (!TextUtils.isEmpty(answer)) {
                    pluginExecutor.doCallbackToJs(toResponse(answer), callbackId);
                }
            }
        });
        return "";
    }

    @Override
    public void setExecutorService(Executor executor) {
        this.executor = executor;
    }
}

package com.alibaba.dingtalk.runtimebase.plugin;

import java.util.concurrent.Executor;

/** The page plug-ins of a Flutter page. */
public interface IPluginManager {
    /**
     * Runs the page's call of the service's action and gives its answer as JSON; an empty string when the
     * answer comes later, under the callback id (an async call always answers later).
     */
    String exec(String currentUrl, String service, String action, String arguments, String callbackId,
                boolean async, int timeout);

    /** Where the async calls run. */
    void setExecutorService(Executor executor);
}

package com.alibaba.lightapp.runtime.monitor;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

/** The container's statistics, sent as custom events of the "lightapp" module. */
public final class RuntimeStatistics {

    private RuntimeStatistics() {
    }

    private static void commit(String event, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        ((Statistics) Doraemon.getArtifact("STATISTICS")).customEvent("lightapp", event, params);
    }

    /** A mini app page's blank status (0 abnormal, 1 started), with its error, scene and how the app runs. */
    public static void commitMiniBlankStatus(String appId, int status, String isARiver, String errorType, String errorCode,
            dingtalk.alipay.mobile.h5container.api.H5Page page, String scene, String url, int blankTime, String isSubPackage,
            String isParallel) {
        commit("mini_blank_status", "appId", appId, "status", String.valueOf(status), "isARiver", isARiver, "errorType",
                errorType, "errorCode", errorCode, "page", page != null ? page.getUrl() : "", "scene", scene, "url", url,
                "blankTime", String.valueOf(blankTime), "isSubPackage", isSubPackage, "isParallel", isParallel);
    }

    /** A page the web core found black (a white screen), with what it saw. */
    public static void commitUCBlack(String type, String appId, String page, String detail, String isARiver,
            String isSubPackage, String isParallel) {
        commit("uc_black", "type", type, "appId", appId, "page", page, "detail", detail, "isARiver", isARiver,
                "isSubPackage", isSubPackage, "isParallel", isParallel);
    }

    /** A page's load and resource times as its script reported them, with its resources' status. */
    public static void commitH5Perf(String url, String resourceStatus, long loadTime, long resourceTime) {
        commit("h5_perf", "url", url, "resource_status", resourceStatus, "load_time", String.valueOf(loadTime),
                "resource_time", String.valueOf(resourceTime));
    }

    /** Whether a page took over the warmed-up web view. */
    public static void commitWarmUpHit(boolean hit) {
        commit("warmup_hit", "hit", String.valueOf(hit));
    }

    public static void commitWarmUpStackState(boolean background, boolean ready, boolean notAdded) {
        commit("warmup_stack_state", "background", String.valueOf(background), "ready", String.valueOf(ready),
                "notAdded", String.valueOf(notAdded));
    }

    public static void commitWarmupMatchUrl(String url, String biz) {
        commit("warmup_match_url", "url", url, "biz", biz);
    }

    /** Why a matched page could not take over the warmed-up web view (none, in_stack, prepare, success). */
    public static void commitWarmUpMatchFail(String status) {
        commit("warmup_match_fail", "status", status);
    }

    /** How many background mini apps a low-memory level closed, and how long they had lived on average. */
    public static void statisticLowMemoryFinishAliveApp(String level, int size, long averageAliveTime) {
        commit("low_memory_finish_alive_app", "level", level, "size", String.valueOf(size), "avgAliveTime",
                String.valueOf(averageAliveTime));
    }

    /** An engine error of a mini app, for the new-user report. */
    public static void commitAriverErrorStatusForNewUser(String appId, String errorCode, String errorMessage) {
        commit("ariver_error_status_new_user", "appId", appId, "errCode", errorCode, "errMsg", errorMessage);
    }

    /** An immersive container's launch: its result, time taken, type (MINIAPP or WEBVIEW) and error. */
    public static void statisticImmerseContainerLaunch(boolean success, long cost, String type, int errorCode,
            String errorMessage, boolean isReuse, String appId) {
        commit("immerse_container_launch", "success", String.valueOf(success), "cost", String.valueOf(cost), "type", type,
                "errCode", String.valueOf(errorCode), "errMsg", errorMessage, "isReuse", String.valueOf(isReuse), "appId", appId);
    }

    /** Which container a mini app was started in ("mainTask", or a slot of its own). */
    public static void commitMiniAppContainerType(String appId, String type) {
        commit("mini_app_container_type", "appId", appId, "type", type);
    }

    /** A step of loading the work tab's page in the mini-app container that went wrong, for the app. */
    public static void commitTheOneLoadStatus(String status, String appId) {
        commit("theone_load_status", "status", status, "appId", appId);
    }

    /**
     * Whether the work tab's mini app could start at once; if not, why (1 the framework, 2 the web core,
     * added up) and whether it could by the time this was sent.
     */
    public static void commitOAAriverStatusForLaunch(boolean ready, int delayReason, boolean readyLater) {
        commit("oa_ariver_launch_status", "ready", String.valueOf(ready), "delayReason", String.valueOf(delayReason),
                "readyLater", String.valueOf(readyLater));
    }

    /** A step of reloading the work tab's web page that failed to report itself loaded. */
    public static void commitH5ReloadByError(String step) {
        commit("h5_reload_by_error", "step", step);
    }
}

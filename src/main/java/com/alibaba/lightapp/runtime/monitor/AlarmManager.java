package com.alibaba.lightapp.runtime.monitor;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.Map;

/** The container's alarms: a failure of a page's bridge, reported with its category and description. */
public final class AlarmManager {
    private static final AlarmManager INSTANCE = new AlarmManager();

    public static AlarmManager getInstance() {
        return INSTANCE;
    }

    public void warn(Map<String, String> args) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).customEvent("lightapp", "alarm", args);
    }

    /** A mini app's page stayed blank: the app, the page's error code and the kind of error. */
    public void miniAppBlankError(String appId, String errorCode, String errorType) {
        Map<String, String> args = new java.util.HashMap<String, String>();
        args.put("category", "miniapp");
        args.put("item", "blank");
        args.put("appId", appId);
        args.put("errorCode", errorCode);
        args.put("errorType", errorType);
        warn(args);
    }

    /** The server asked for the hybrid packages' info: it goes up as an alarm of its own. */
    public void hpmUpload(String info) {
        Map<String, String> args = new java.util.HashMap<String, String>();
        args.put("category", "hpm");
        args.put("item", "upload");
        args.put("info", info);
        warn(args);
    }

    /** A page called a JS API that needs a grant its app was not checked for. */
    public void warnUnauthorized() {
        Map<String, String> args = new java.util.HashMap<String, String>();
        args.put("category", "jsapi");
        args.put("item", "unauthorized");
        warn(args);
    }
}

package com.alibaba.android.dingtalk.live.business.holmes;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.LogHelper;

/** The live's flow tracer: events of each flow (main, live, engine, play) and the extra values they carry. */
public interface IHolmesWorker {

    void onEvent(String flow, String event, Map<String, String> params);

    void putExtraParams(String flow, String key, String value);

    Map<String, String> getTraceBeginExtraParams(String flow);

    void traceEnd(String flow, Map<String, String> params);

    void onRealTimeCommitClose();

    final class Factory {
        private static IHolmesWorker instance;

        public static synchronized IHolmesWorker getInstance() {
            if (instance == null) {
                instance = new Worker();
            }
            return instance;
        }

        public static synchronized void release() {
            instance = null;
        }
    }

    final class Worker implements IHolmesWorker {
        private final Map<String, Map<String, String>> extras = new ConcurrentHashMap<>();

        public void onEvent(String flow, String event, Map<String, String> params) {
            LogHelper.logLive("holmes ", flow, " ", event, " ", params);
        }

        public void putExtraParams(String flow, String key, String value) {
            Map<String, String> map = extras.get(flow);
            if (map == null) {
                extras.put(flow, map = new ConcurrentHashMap<>());
            }
            if (key != null && value != null) {
                map.put(key, value);
            }
        }

        public Map<String, String> getTraceBeginExtraParams(String flow) {
            Map<String, String> map = extras.get(flow);
            return map == null ? new HashMap<String, String>() : new HashMap<>(map);
        }

        public void traceEnd(String flow, Map<String, String> params) {
            onEvent(flow, "end", params);
            extras.remove(flow);
        }

        public void onRealTimeCommitClose() {
        }
    }
}

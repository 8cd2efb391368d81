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
}

package com.alibaba.android.dingtalk.live.business.holmes;

import android.text.TextUtils;

import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.NumberUtils;

/**
 * The anchor's trace parameters on a holmes worker: the live it pushes, and how long a link mic has
 * run since its "link_mic_start_time".
 */
public final class AnchorHomesWorker {
    private AnchorHomesWorker() {
    }

    public static void putLiveParams(IHolmesWorker worker, String liveUuid, String inputStreamUrl, String cid) {
        if (worker == null) {
            return;
        }
        worker.putExtraParams("live_flow", "live_uuid", liveUuid);
        worker.putExtraParams("live_flow", "push_url", inputStreamUrl);
        worker.putExtraParams("live_flow", "cid", cid);
    }

    /** Milliseconds since the link mic started, or "" when none was started. */
    public static String getLinkMicDuration(IHolmesWorker worker) {
        if (worker == null) {
            return "";
        }
        Map<String, String> params = worker.getTraceBeginExtraParams("live_flow");
        String start = params == null ? null : params.get("link_mic_start_time");
        long startTime = NumberUtils.parseLong(start, 0L);
        if (TextUtils.isEmpty(start) || startTime <= 0) {
            return "";
        }
        return String.valueOf(ActivityUtils2.currentTime() - startTime);
    }
}

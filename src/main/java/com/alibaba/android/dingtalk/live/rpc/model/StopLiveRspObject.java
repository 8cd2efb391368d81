package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.StopLiveRspModel;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;

/** The server's answer to stopping a live: the statistics of the live that ended. */
public class StopLiveRspObject {
    public LiveStatisticsObject statistics;

    /** The object of the server's answer; null for null. */
    public static StopLiveRspObject fromIdl(StopLiveRspModel model) {
        if (model == null) {
            return null;
        }
        StopLiveRspObject object = new StopLiveRspObject();
        object.statistics = LiveStatisticsObject.fromIdl(model.statistics);
        return object;
    }
}

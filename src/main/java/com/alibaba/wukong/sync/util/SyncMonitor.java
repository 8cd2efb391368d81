package com.alibaba.wukong.sync.util;

import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.AckCallbackWrapper;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncType;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.Set;

import unnamed.MetricsCounter;
import unnamed.SyncLogger;

/** Watches the answers of sync pushes: each push's outcome and time are logged and counted by topic. */
public final class SyncMonitor {
    private static final String TAG = "SyncMonitor";
    private static final SyncMonitor INSTANCE = new SyncMonitor();

    public static SyncMonitor getInstance() {
        return INSTANCE;
    }

    /** The push's ack callback, wrapped to record its outcome under the topic; null stays null. */
    public ReceiverMessageHandler.AckCallback getAckCallback(String topic, SyncPushModel model,
                                                             ReceiverMessageHandler.AckCallback ackCallback) {
        if (ackCallback == null || ackCallback instanceof AckCallbackWrapper) {
            return ackCallback;
        }
        return new AckCallbackWrapper(topic, model, ackCallback);
    }

    public void success(String topic, SyncPushModel model, long dispatchDelay, long cost, boolean background) {
        MetricsCounter.count("Sync", topic + ".success", 1.0d);
        SyncLogger.debug(TAG, "success topic=", topic, ", dispatch=", dispatchDelay, ", cost=", cost, ", bg=", background);
    }

    public void fail(String topic, SyncPushModel model, int code, String msg, long dispatchDelay, long cost, boolean background) {
        MetricsCounter.count("Sync", topic + ".fail", 1.0d);
        SyncLogger.info(TAG, "fail topic=", topic, ", code=", code, ", msg=", msg, ", cost=", cost, ", bg=", background);
    }

    public void ackTimeout(String topic, SyncPushModel model, Set<SyncAck> timeoutAcks, boolean background) {
        MetricsCounter.count("Sync", topic + ".timeout", 1.0d);
        SyncLogger.info(TAG, "ack timeout topic=", topic, ", acks=", timeoutAcks, ", bg=", background);
    }

    public void commitInternalError(SyncType syncType, String mid, String msg) {
        MetricsCounter.count("Sync", "internalError", 1.0d);
        SyncLogger.info(TAG, "internal error type=", syncType, ", mid=", mid, ", msg=", msg);
    }
}

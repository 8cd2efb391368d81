/*
 * Wraps a push receiver's ack callback so that each outcome is also reported to SyncMonitor. The
 * report carries the topic, the push model, the background state seen at dispatch, and two
 * durations: the wait from construction to onDispatch, and the total time from construction to the
 * outcome. success, both failed variants and success(Marshal) report first and then delegate. ack
 * delegates first and then reports success or failure from its status code. timeout only reports.
 */
package com.alibaba.wukong.sync;

import android.os.SystemClock;

import com.alibaba.wukong.auth.AppState;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.util.SyncMonitor;
import com.selrovel.idl.Marshal;
import com.selrovel.idl.client.push.ReceiverMessageHandler;
import com.selrovel.protocol.core.Constants;

import java.nio.charset.StandardCharsets;
import java.util.Set;

/**
 * AckCallbackWrapper defines a wrapper for ReceiverMessageHandler.AckCallback in order to record
 * receiver ack status.
 */
public class AckCallbackWrapper implements ReceiverMessageHandler.AckCallback {

    // refer to SyncConstants.SYNC_TOPIC / SYNC_A_TOPIC / SYNC_B_TOPIC / SYNC_UNIT_FO_TOPIC
    public final String mTopic;
    public final SyncPushModel mSyncPushModel;
    public final ReceiverMessageHandler.AckCallback mAckCallback;

    public final long mStartTime;
    public long mDispatchStartTime;

    public boolean mIsDispatchBackground;

    public AckCallbackWrapper(String topic, SyncPushModel syncPushModel,
                       ReceiverMessageHandler.AckCallback ackCallback) {
        mTopic = topic;
        mSyncPushModel = syncPushModel;
        mAckCallback = ackCallback;
        mStartTime = SystemClock.uptimeMillis();
    }

    /**
     * Captures the background flag and the dispatch time. Outcome reports use mDispatchStartTime
     * minus mStartTime as the wait; for example, built at 1000 ms and dispatched at 1250 ms gives
     * 250.
     */
    public void onDispatch() {
        mIsDispatchBackground = AppState.getInstance().isBackground();
        mDispatchStartTime = SystemClock.uptimeMillis();
    }

    /**
     * Reports the timed-out acks with the background flag captured at dispatch.
     */
    public void timeout(Set<SyncAck> timeoutAcks) {
        // ignore trigger mAckCallback
        SyncMonitor.getInstance().ackTimeout(mTopic, mSyncPushModel, timeoutAcks, mIsDispatchBackground);
    }

    @Override
    public void failed(String msg) {

        SyncMonitor.getInstance().fail(mTopic, mSyncPushModel, 0, msg, mDispatchStartTime - mStartTime,
                getAllCostTime(), mIsDispatchBackground);
        mAckCallback.failed(msg);
    }

    @Override
    public void failed(Constants.Status status, String error) {
        // A null status is reported with code 0, the same code the message-only variant uses.
        SyncMonitor.getInstance().fail(mTopic, mSyncPushModel, status == null ? 0 : status.code,
                error, mDispatchStartTime - mStartTime, getAllCostTime(), mIsDispatchBackground);
        mAckCallback.failed(status, error);
    }

    @Override
    public void success() {
        SyncMonitor.getInstance().success(mTopic, mSyncPushModel, mDispatchStartTime - mStartTime,
                getAllCostTime(), mIsDispatchBackground);
        mAckCallback.success();
    }

    @Override
    public String getMid() {
        return mAckCallback.getMid();
    }

    @Override
    public void ack(int statusCode, byte[] content) {
        mAckCallback.ack(statusCode, content);

        Constants.Status status = Constants.Status.valueOf(statusCode);
        if (status == Constants.Status.OK) {
            SyncMonitor.getInstance().success(mTopic, mSyncPushModel, mDispatchStartTime - mStartTime,
                    getAllCostTime(), mIsDispatchBackground);
        } else {
            // A non-OK ack reports its content as UTF-8 error text. If decoding throws, for
            // example on null content, the failure is reported with a null message.
            String errMsg = null;
            try {
                errMsg = new String(content, StandardCharsets.UTF_8);
            } catch (Exception e) {
                // ignore
            }
            SyncMonitor.getInstance().fail(mTopic, mSyncPushModel, statusCode, errMsg,
                    mDispatchStartTime - mStartTime, getAllCostTime(), mIsDispatchBackground);
        }
    }

    /**
     * Based on uptime, so deep sleep is not counted; for example, started at 1000 ms and finishing
     * at 1600 ms gives 600.
     */
    private long getAllCostTime() {
        return SystemClock.uptimeMillis() - mStartTime;
    }

    @Override
    public void success(Marshal response) {
        SyncMonitor.getInstance().success(mTopic, mSyncPushModel, mDispatchStartTime - mStartTime,
                getAllCostTime(), mIsDispatchBackground);
        mAckCallback.success(response);
    }
}

/*
 * When run, builds and sends one end-timing request from the values captured at construction.
 * Success and failure are only logged, and there is no retry.
 */
package com.alibaba.android.dingtalk.live.player.couting;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.idl.models.EndTimingV2Req;
import com.alibaba.wukong.Callback;

import unnamed.DataUtils;
import unnamed.LiveRpcClient;
import unnamed.LogHelper;

public final class EndTimingTask implements Runnable {
    private final String cid;
    private final int liveType;
    private final String transId;
    private final int type;
    private final String uuid;

    public interface OnEndTimingSuccessListener {
        void onEndTimingSuccess();
    }

    /**
     * A null or empty transId is replaced by a freshly generated id, so every request this task
     * sends carries a non-empty transaction id.
     */
    public EndTimingTask(String cid, String uuid, String transId, int type, int liveType) {
        this.cid = cid;
        this.uuid = uuid;
        if (TextUtils.isEmpty(transId)) {
            transId = String.valueOf(DataUtils.generateId());
        }
        this.transId = transId;
        this.type = type;
        this.liveType = liveType;
    }

    @Override
    public final void run() {
        LogHelper.logLive("EndTimingTask endTimingV2 transId=", this.transId, ";cid=", this.cid, ";uuid=", this.uuid, ";type=", this.type, ";liveType=", this.liveType);
        // Without a uuid, no request is built or sent; the task only logs and returns.
        if (TextUtils.isEmpty(this.uuid)) {
            LogHelper.logLive("EndTimingV2 uuid empty");
            return;
        }
        EndTimingV2Req endTimingV2Req = new EndTimingV2Req();
        endTimingV2Req.transId = this.transId;
        endTimingV2Req.type = this.type;
        endTimingV2Req.uuid = this.uuid;
        endTimingV2Req.cid = this.cid;
        endTimingV2Req.unifyLiveType = this.liveType;
        // watchProgressMs is left unset here, unlike the end requests built in LiveTimeStatistics.
        // Both outcomes of the call are only logged.
        LiveRpcClient.getInstance().endTimingV2(endTimingV2Req, new Callback() {
            @Override
            public void onProgress(Object obj, int i) {
            }

            @Override
            public void onException(String code, String reason) {
                LogHelper.logLive("EndTimingTask EndTimingV2 error, code = ", code, ", reason = ", reason);
            }

            @Override
            public void onSuccess(Object obj) {
                LogHelper.logLive("EndTimingTask EndTimingV2 onSuccess");
            }
        });
    }
}

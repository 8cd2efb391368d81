/*
 * Reports live-watching time to the server by reacting to player status events. Playback start
 * sends a start-timing request, and pause, completion or error send an end-timing request when the
 * chosen counting strategy allows it. A set of uuids records which lives have timing open, so a
 * second start for an open uuid and an end for a closed one are skipped. After a successful start,
 * a main-looper handler sends periodic continue-timing heartbeats, and a failed start, end or
 * continue call is re-sent through the same handler after 5 seconds. The retry counter and the
 * transaction id of the latest start are shared by all three request kinds.
 */
package com.alibaba.android.dingtalk.live.player.couting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.dlna.ProjectionManager;
import com.alibaba.android.dingtalk.live.idl.models.ContinueTimingReq;
import com.alibaba.android.dingtalk.live.idl.models.EndTimingV2Req;
import com.alibaba.android.dingtalk.live.idl.models.StartTimingV2Req;
import com.alibaba.android.dingtalk.live.player.couting.strategy.ITimeCountingStrategy;
import com.alibaba.android.dingtalk.videokit.base.listener.IVideoStatusListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import unnamed.DataUtils;
import unnamed.DefaultCountingStrategy;
import unnamed.DeviceCodecLists;
import unnamed.EndCountingStrategy;
import unnamed.LiveCountObject;
import unnamed.LiveEventStateStatistician;
import unnamed.LiveGrayUtils;
import unnamed.LiveRpcClient;
import unnamed.LogHelper;
import unnamed.ProjectionManager2;

public final class LiveTimeStatistics implements IVideoStatusListener {
    /**
     * Uuids whose timing has been started and not yet ended. startTiming adds to it, and endTiming
     * removes from it unless projection is active.
     */
    public final Set<String> liveUuids = new HashSet<>();
    private Handler mHandler = new TimingHandler(this);
    /**
     * Heartbeat period in seconds, taken from the last successful start reply and raised to at
     * least 180 when positive. Zero or negative means no heartbeat is scheduled.
     */
    private int mHeartbeatIntervalSeconds;
    private InfoCallback mInfoCallback;
    /**
     * One counter shared by start, end and continue retries. Any success, or giving up after the
     * limit, resets it to 0.
     */
    private int mRetryCount;
    /**
     * Chosen once in the constructor. It decides whether pause, completion or error may end
     * timing, and it is told when a start or end succeeds.
     */
    public ITimeCountingStrategy mStrategy;
    /**
     * Generated anew on each accepted startTiming and reused by the heartbeats and the end request
     * that follow, so all calls of one session share it.
     */
    private String mTransId;

    /**
     * Supplies the current live's identifiers and watch progress. It is read again on every start,
     * end and heartbeat, so each request reflects the moment it is built.
     */
    public interface InfoCallback {
        String getCid();

        int getLiveTypeValue();

        String getLiveUuid();

        int getType();

        long getWatchProgressMs();
    }

    /**
     * Starts timing once projection reports true for a type 1 live. The caller must set the public
     * fields before the callback fires.
     */
    public static final class ProjectionCallback implements ProjectionManager.Callback {
        public String cid;
        public int liveType;
        public int type;
        public String uuid;
        /**
         * Created once per callback instance, so repeated true callbacks on the same instance send
         * the same transId.
         */
        final String transId = String.valueOf(DataUtils.generateId());

        @Override
        public final void callback(Object obj) {
            Boolean bool = (Boolean) obj;
            // A null or false result, or any type other than 1, sends nothing. A failed request is
            // only logged, not retried.
            if (this.type == 1 && bool != null && bool) {
                StartTimingV2Req startTimingV2Req = new StartTimingV2Req();
                startTimingV2Req.cid = this.cid;
                startTimingV2Req.type = this.type;
                startTimingV2Req.uuid = this.uuid;
                startTimingV2Req.unifyLiveType = this.liveType;
                startTimingV2Req.transId = this.transId;
                LogHelper.logLive("StartTiming-from projection, mTransId = ", this.transId, "; cid=", startTimingV2Req.cid, ";uuid=", startTimingV2Req.uuid, ";type=", startTimingV2Req.type, "; liveType=", startTimingV2Req.unifyLiveType);
                LiveRpcClient.getInstance().startTimingV2(startTimingV2Req, new com.alibaba.wukong.Callback() {
                    @Override
                    public void onProgress(Object obj, int i) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                        LogHelper.logLive("StartTiming-from projection", ProjectionCallback.this.transId, ", failed");
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        LogHelper.logLive("StartTiming-from projection", ProjectionCallback.this.transId, ", succ");
                    }
                });
            }
        }
    }

    /**
     * Snapshot of request values taken when a request is built, so a delayed retry resends exactly
     * the values of the failed call rather than the current ones.
     */
    static final class TimingParams {
        String cid;
        int liveType;
        long mWatchProgressMs;
        String transId;
        int type;
        String uuid;

        /**
         * The byte argument is ignored; this only forwards to the private constructor.
         */
        TimingParams(String cid, String uuid, int type, String transId, int liveType, long watchProgressMs, byte b) {
            this(cid, uuid, type, transId, liveType, watchProgressMs);
        }

        private TimingParams(String cid, String uuid, int type, String transId, int liveType, long watchProgressMs) {
            this.cid = cid;
            this.uuid = uuid;
            this.type = type;
            this.transId = transId;
            this.liveType = liveType;
            this.mWatchProgressMs = watchProgressMs;
        }
    }

    /**
     * Runs on the main looper and holds the statistics object only weakly, so queued heartbeats or
     * retries do nothing once that object has been collected.
     */
    static final class TimingHandler extends Handler {
        private WeakReference<LiveTimeStatistics> mStatisticsRef;

        public TimingHandler(LiveTimeStatistics liveTimeStatistics) {
            super(Looper.getMainLooper());
            this.mStatisticsRef = new WeakReference<>(liveTimeStatistics);
        }

        // what: 0 heartbeat, 1 retry start, 2 retry end, 3 retry continue
        @Override
        public final void handleMessage(Message message) {
            LiveTimeStatistics liveTimeStatistics = this.mStatisticsRef.get();
            TimingParams timingParams = null;
            // Heartbeat messages carry no obj, so timingParams stays null for them; retry messages
            // carry the params of the failed call.
            if (message.obj instanceof TimingParams) {
                timingParams = (TimingParams) message.obj;
            }
            TimingParams timingParams2 = timingParams;
            int i = message.what;
            if (i != 3) {
                switch (i) {
                    // A heartbeat builds fresh params from the callback and re-arms itself. The
                    // chain stops once the uuid is empty or no longer in liveUuids, because
                    // nothing reschedules it then.
                    case 0:
                        LogHelper.logLive("LiveTimeStatistics: onContinueTiming");
                        if (liveTimeStatistics != null) {
                            if (liveTimeStatistics.mInfoCallback != null) {
                                LogHelper.logLive("onContinueTiming ");
                                if (liveTimeStatistics.isUuidAvailable()) {
                                    LogHelper.logLive("onContinueTiming time not start");
                                    return;
                                }
                                liveTimeStatistics.requestContinueTiming(new TimingParams(liveTimeStatistics.mInfoCallback.getCid(), liveTimeStatistics.mInfoCallback.getLiveUuid(), liveTimeStatistics.mInfoCallback.getType(), liveTimeStatistics.mTransId, liveTimeStatistics.mInfoCallback.getLiveTypeValue(), liveTimeStatistics.mInfoCallback.getWatchProgressMs(), (byte) 0));
                                liveTimeStatistics.scheduleHeartbeat();
                                return;
                            }
                            return;
                        }
                        return;
                    // Retries pass the stored params back in; a collected statistics object or
                    // missing params drops the retry.
                    case 1:
                        LogHelper.logLive("LiveTimeStatistics: StartTiming, params = ", timingParams2);
                        if (liveTimeStatistics != null && timingParams2 != null) {
                            liveTimeStatistics.requestStartTiming(timingParams2);
                            return;
                        }
                        return;
                    case 2:
                        LogHelper.logLive("LiveTimeStatistics: EndTiming, params = ", timingParams2);
                        if (liveTimeStatistics != null && timingParams2 != null) {
                            liveTimeStatistics.requestEndTiming(timingParams2);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
            // Messages with what 3 reach here and resend the stored continue params without
            // touching the heartbeat, which runs on its own message.
            LogHelper.logLive("LiveTimeStatistics: ContinueTiming, params = ", timingParams2);
            if (liveTimeStatistics != null && timingParams2 != null) {
                liveTimeStatistics.requestContinueTiming(timingParams2);
            }
        }
    }

    @Override
    public final void onLoading() {
    }

    @Override
    public final void onEnd() {
    }

    @Override
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra, long ext, Object obj) {
        return false;
    }

    /**
     * Only type 1 lives consult the config. The END code is passed as the fallback argument, and
     * the End strategy is used when the returned string equals that code; every other case uses
     * the default strategy.
     */
    public LiveTimeStatistics(InfoCallback infoCallback) {
        this.mInfoCallback = infoCallback;
        if (infoCallback.getType() != 1) {
            this.mStrategy = new DefaultCountingStrategy();
        } else if (TextUtils.equals(DeviceCodecLists.getLiveConfigString("timing_check_strategy_type_v2_android", ITimeCountingStrategy.Type.END.mCode), ITimeCountingStrategy.Type.END.mCode)) {
            this.mStrategy = new EndCountingStrategy();
        } else {
            this.mStrategy = new DefaultCountingStrategy();
        }
    }

    @Override
    public final void onStart(IMediaPlayer iMediaPlayer) {
        startTiming();
    }

    @Override
    public final void onPause(IMediaPlayer iMediaPlayer) {
        // Whether a pause ends timing is up to the strategy. Otherwise the session stays open and
        // queued heartbeats continue.
        if (this.mStrategy.canCallEndTimingWhenLiveNotEnded()) {
            endTiming();
        }
    }

    @Override
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        if (this.mStrategy.canCallEndTimingWhenLiveNotEnded()) {
            endTiming();
        }
    }

    @Override
    public final boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (this.mStrategy.canCallEndTimingWhenLiveNotEnded()) {
            endTiming();
        }
        return false;
    }

    /**
     * Returns true when timing is not open for the current uuid, meaning the uuid is empty or
     * absent from liveUuids. For example, after startTiming adds "u1" this returns false for "u1"
     * until endTiming removes it. An empty uuid always yields true, so a start proceeds each time
     * and an end always returns early.
     */
    private boolean isUuidAvailable() {
        String liveUuid = this.mInfoCallback.getLiveUuid();
        if (TextUtils.isEmpty(liveUuid)) {
            return true;
        }
        return true ^ this.liveUuids.contains(liveUuid);
    }

    /**
     * Hands the strategy the current identifiers and mTransId. In endTiming it runs before the
     * open check, so it receives the transId of the last start.
     */
    private void startStrategyCheck() {
        this.mStrategy.startCheck(this.mInfoCallback.getCid(), this.mInfoCallback.getLiveUuid(), this.mInfoCallback.getType(), this.mTransId, this.mInfoCallback.getLiveTypeValue());
    }

    public final void startTiming() {
        if (this.mInfoCallback != null) {
            LogHelper.logLive("onStartTiming ");
            // A uuid already in liveUuids is skipped, so repeated onStart calls for the same live
            // send a single start request.
            if (isUuidAvailable()) {
                // The new transId must be set before startStrategyCheck and the request are built,
                // since both read it.
                this.mTransId = String.valueOf(DataUtils.generateId());
                startStrategyCheck();
                String liveUuid = this.mInfoCallback.getLiveUuid();
                this.liveUuids.add(liveUuid);
                requestStartTiming(new TimingParams(this.mInfoCallback.getCid(), this.mInfoCallback.getLiveUuid(), this.mInfoCallback.getType(), this.mTransId, this.mInfoCallback.getLiveTypeValue(), this.mInfoCallback.getWatchProgressMs(), (byte) 0));
            }
        }
    }

    private void requestStartTiming(final TimingParams timingParams) {
        StartTimingV2Req startTimingV2Req = new StartTimingV2Req();
        startTimingV2Req.cid = timingParams.cid;
        startTimingV2Req.uuid = timingParams.uuid;
        startTimingV2Req.type = timingParams.type;
        startTimingV2Req.transId = timingParams.transId;
        startTimingV2Req.unifyLiveType = timingParams.liveType;
        LogHelper.logLive("StartTiming, mTransId = ", timingParams.transId, "; cid=", startTimingV2Req.cid, ";uuid=", startTimingV2Req.uuid, ";type=", startTimingV2Req.type, ";liveType=", startTimingV2Req.unifyLiveType);
        LiveRpcClient.getInstance().startTimingV2(startTimingV2Req, new com.alibaba.wukong.Callback() {
            @Override
            public void onProgress(Object obj, int i) {
            }

            @Override
            public void onException(String code, String reason) {
                LogHelper.logLive("StartTimingV2 failed, code", code, ", reason=", reason, ", mTranId = ", timingParams.transId, ";mRetryCount=", LiveTimeStatistics.this.mRetryCount);
                // Retries while the shared counter is below 5: counts 0 to 4 each schedule a
                // resend in 5000 ms. With no other failures in between, at most 5 retries follow
                // the first failure; the next failure resets the counter to 0 and gives up.
                // removeMessages keeps at most one start retry queued.
                if (LiveTimeStatistics.this.mRetryCount < 5) {
                    LiveTimeStatistics.this.mHandler.removeMessages(1);
                    Message obtain = Message.obtain();
                    obtain.what = 1;
                    obtain.obj = timingParams;
                    LiveTimeStatistics.this.mHandler.sendMessageDelayed(obtain, 5000);
                    LiveTimeStatistics.this.mRetryCount = LiveTimeStatistics.this.mRetryCount + 1;
                    return;
                }
                LiveTimeStatistics.this.mRetryCount = 0;
            }

            @Override
            public void onSuccess(Object obj) {
                LiveCountObject liveCountObject = (LiveCountObject) obj;
                LogHelper.logLive("StartTiming ", timingParams.transId, ", succ");
                LiveTimeStatistics.this.mRetryCount = 0;
                LiveTimeStatistics.this.mHandler.removeMessages(1);
                if (liveCountObject != null) {
                    // Example: a count of 60 becomes 180 seconds, so the first heartbeat fires
                    // 180000 ms later, while a count of 300 stays 300. A null reply leaves the
                    // previous interval unchanged.
                    LiveTimeStatistics.this.mHeartbeatIntervalSeconds = liveCountObject.count;
                    if (LiveTimeStatistics.this.mHeartbeatIntervalSeconds > 0) {
                        LiveTimeStatistics liveTimeStatistics = LiveTimeStatistics.this;
                        liveTimeStatistics.mHeartbeatIntervalSeconds = Math.max(liveTimeStatistics.mHeartbeatIntervalSeconds, 180);
                        LiveTimeStatistics.this.scheduleHeartbeat();
                    }
                }
                // The strategy is marked START on every success, even when the reply is null or
                // has no positive count.
                LiveTimeStatistics.this.mStrategy.updateCountState(ITimeCountingStrategy.CountState.START);
            }
        });
    }

    public final void endTiming() {
        if (this.mInfoCallback != null) {
            LogHelper.logLive("onEndTiming ");
            // The strategy check runs even when the end is skipped below.
            startStrategyCheck();
            if (isUuidAvailable()) {
                LogHelper.logLive("onEndTiming time not start");
                return;
            }
            // While projecting, no end is sent. The uuid stays in liveUuids and queued heartbeats
            // and retries are kept, so continue-timing calls go on.
            if (LiveGrayUtils.isProjectionEnabled() && ProjectionManager2.getInstance().isProjection()) {
                LogHelper.logLive("onEndTiming failed : isProjection");
                LiveEventStateStatistician.commitEventState2("scene_live_record_watch_by_projection", "0");
            } else {
                String liveUuid = this.mInfoCallback.getLiveUuid();
                this.liveUuids.remove(liveUuid);
                // Drops any queued heartbeat and all pending retries before the end request goes
                // out.
                this.mHandler.removeMessages(0);
                this.mHandler.removeMessages(1);
                this.mHandler.removeMessages(2);
                this.mHandler.removeMessages(3);
                requestEndTiming(new TimingParams(this.mInfoCallback.getCid(), this.mInfoCallback.getLiveUuid(), this.mInfoCallback.getType(), this.mTransId, this.mInfoCallback.getLiveTypeValue(), this.mInfoCallback.getWatchProgressMs(), (byte) 0));
            }
        }
    }

    private void requestEndTiming(final TimingParams timingParams) {
        EndTimingV2Req endTimingV2Req = new EndTimingV2Req();
        endTimingV2Req.cid = timingParams.cid;
        endTimingV2Req.uuid = timingParams.uuid;
        endTimingV2Req.type = timingParams.type;
        endTimingV2Req.transId = timingParams.transId;
        endTimingV2Req.unifyLiveType = timingParams.liveType;
        endTimingV2Req.watchProgressMs = timingParams.mWatchProgressMs;
        LogHelper.logLive("EndTiming, mTransId = ", timingParams.transId, "; cid=", endTimingV2Req.cid, ";uuid=", endTimingV2Req.uuid, ";type=", endTimingV2Req.type, "; liveType=", endTimingV2Req.unifyLiveType, ";watchProgressMs=", endTimingV2Req.watchProgressMs);
        LiveRpcClient.getInstance().endTimingV2(endTimingV2Req, new com.alibaba.wukong.Callback() {
            @Override
            public void onProgress(Object obj, int i) {
            }

            @Override
            public void onException(String code, String reason) {
                LogHelper.logLive("EndTiming error: ", code, ", reason = ", reason, ", mTranId = ", timingParams.transId);
                // Same retry rule as start, using the shared counter: resend after 5000 ms while
                // the counter is below 5.
                if (LiveTimeStatistics.this.mRetryCount < 5) {
                    LiveTimeStatistics.this.mHandler.removeMessages(2);
                    Message obtain = Message.obtain();
                    obtain.what = 2;
                    obtain.obj = timingParams;
                    LiveTimeStatistics.this.mHandler.sendMessageDelayed(obtain, 5000);
                    LiveTimeStatistics.this.mRetryCount = LiveTimeStatistics.this.mRetryCount + 1;
                    return;
                }
                LiveTimeStatistics.this.mRetryCount = 0;
            }

            @Override
            public void onSuccess(Object obj) {
                LogHelper.logLive("EndTiming, mTransId = ", timingParams.transId, ", succ");
                LiveTimeStatistics.this.mRetryCount = 0;
                LiveTimeStatistics.this.mHandler.removeMessages(2);
                // END is marked only on server success; an end that gives up leaves the strategy's
                // state as it was.
                LiveTimeStatistics.this.mStrategy.updateCountState(ITimeCountingStrategy.CountState.END);
            }
        });
    }

    /**
     * Used both by heartbeats and by what 3 retries. The request also carries the watch progress
     * captured in the params.
     */
    private void requestContinueTiming(final TimingParams timingParams) {
        ContinueTimingReq continueTimingReq = new ContinueTimingReq();
        continueTimingReq.cid = timingParams.cid;
        continueTimingReq.uuid = timingParams.uuid;
        continueTimingReq.type = timingParams.type;
        continueTimingReq.transId = timingParams.transId;
        continueTimingReq.unifyLiveType = timingParams.liveType;
        continueTimingReq.watchProgressMs = timingParams.mWatchProgressMs;
        LogHelper.logLive("onContinueTiming, mTransId = ", timingParams.transId, "; cid=", continueTimingReq.cid, ";uuid=", continueTimingReq.uuid, ";mHeartbeatIntervalSeconds=", this.mHeartbeatIntervalSeconds, ";type=", continueTimingReq.type, ";liveType=", continueTimingReq.unifyLiveType, ";watchProgressMs=", continueTimingReq.watchProgressMs);
        LiveRpcClient.getInstance().continueTiming(continueTimingReq, new com.alibaba.wukong.Callback() {
            @Override
            public void onProgress(Object obj, int i) {
            }

            @Override
            public void onException(String code, String reason) {
                LogHelper.logLive("ContinueTiming error: ", code, ", reason = ", reason, ", mTranId = ", timingParams.transId);
                if (LiveTimeStatistics.this.mRetryCount < 5) {
                    LiveTimeStatistics.this.mHandler.removeMessages(3);
                    Message obtain = Message.obtain();
                    obtain.what = 3;
                    obtain.obj = timingParams;
                    LiveTimeStatistics.this.mHandler.sendMessageDelayed(obtain, 5000);
                    LiveTimeStatistics.this.mRetryCount = LiveTimeStatistics.this.mRetryCount + 1;
                    return;
                }
                LiveTimeStatistics.this.mRetryCount = 0;
            }

            @Override
            public void onSuccess(Object obj) {
                LogHelper.logLive("ContinueTiming, mTransId = ", timingParams.transId, ", succ");
                LiveTimeStatistics.this.mRetryCount = 0;
                // Success only clears the counter and any pending continue retry; the heartbeat is
                // re-armed by the handler, not here.
                LiveTimeStatistics.this.mHandler.removeMessages(3);
            }
        });
    }

    /**
     * Replaces any pending heartbeat so only one stays queued. The delay is the interval times
     * 1000, so 180 seconds gives 180000 ms.
     */
    private void scheduleHeartbeat() {
        if (this.mHeartbeatIntervalSeconds > 0) {
            this.mHandler.removeMessages(0);
            this.mHandler.sendEmptyMessageDelayed(0, this.mHeartbeatIntervalSeconds * 1000);
        }
    }
}

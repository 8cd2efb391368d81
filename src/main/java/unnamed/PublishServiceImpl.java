/*
 * Publishes local media through the RTC client. Once a stream is published, it asks the conference
 * RPC service to add that stream to the conference mix with the current mix value. startPublish
 * stores the publicationId on success and then calls mixStream, so mix requests carry a stream id
 * only after a publish has succeeded. The mix value starts as "common" and can be changed before
 * publishing through setDefaultMixStreamView or afterwards through mixAudioStreamUpdate; every mix
 * request reuses it. Timing and state for publish and mix go into the shared stats object, traces
 * are started for publish, mix and mute, and publish-success events are passed to listeners kept
 * in a list guarded by its own lock.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.TrackType;
import com.alibaba.android.mozisdk.bean.BeanContext;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.PublishService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;
import com.alibaba.android.mozisdk.mozi.client.publish.IPublishListener;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMixStreamModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMixStreamUpdateModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import owt.base.MediaConstraints;

/**
 * 推流服务实现类
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class PublishServiceImpl extends BaseService
        implements PublishService, RtcClient.PublishObserver {

    private IConfSession confSession;
    private RtcClient rtcClient;
    // 推流统计数据
    PublishStats stats;
    /**
     * Set on publish success from the RTC client's id for the published track; used as the stream
     * id for mixing and mix updates, and empty before any publish.
     */
    private String publicationId;
    /**
     * Sent with each mix request and as the original value of an update; it may already hold an
     * update the server has not yet confirmed.
     */
    private String mixValue = "common";

    /**
     * Every access is synchronized on this list itself.
     */
    private List<IPublishListener> publishListeners = new ArrayList<IPublishListener>();

    public PublishServiceImpl(IConfSession confSession, PublishStats stats, RtcClient rtcClient) {
        this.confSession = confSession;
        this.stats = stats;
        this.rtcClient = rtcClient;
    }

    @Override
    public final void startPublish(PublishService.PublishRequest publishRequest, final DDCallback callback) {
        DDLog.d("MoziPublishService", "start publish");
        // Checks run in this order: destroyed, missing session, missing request. Each one fails
        // the callback and publishes nothing.
        if (rejectIfDestroyed(callback)) {
            return;
        }
        if (confSession == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.confError("no conf"));
            return;
        }
        if (publishRequest == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessage("invalid publish request"));
            return;
        }

        ClientMonitorEvent monitorEvent = TraceManager.getInstance().startTrace(confSession, "mcs_publish");

        // a lazy request is only created at once for the camera when the conference has it enabled
        boolean createNow = false;
        if (publishRequest.lazyCreate) {
            if (StringUtils3.isEqual(publishRequest.trackId, "camera")) {
                if (confSession != null && confSession.getConfInfo() != null && confSession.getConfInfo().isCameraEnabled()) {
                    createNow = true;
                }
            }
        } else {
            createNow = true;
        }

        // State 1 marks publishing in progress. The start time is written only while it is still
        // 0, so a repeated publish keeps the timing of the first attempt.
        stats.publishState = 1;
        if (0L == stats.publishStartTime) {
            stats.publishStartTime = SystemClock.elapsedRealtime();
        }
        // The client receives the inverse of createNow, so only requests that stay lazy pass true.
        rtcClient.startPublish(
                publishRequest.trackId,
                !createNow,
                publishRequest.videoTrackEnabled,
                new DDCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // For a conference that is not huge, a large conference gets success at
                        // once with no mix. Any other conference passes its callback to mixStream,
                        // so the caller sees the mix result. The trace counts as a success either
                        // way.
                        if (confSession.getConfInfo() != null && !confSession.getConfInfo().isHugeConf()) {
                            stats.onPublishSuccess();
                            publicationId = rtcClient.getPublicationId(publishRequest.trackId);
                            if (confSession.isLargeConf(false)) {
                                CallbackUtils3.notifySuccess(callback, null);
                            } else {
                                mixStream(callback);
                            }
                            TraceManager.getInstance().success(monitorEvent);
                            return;
                        }

                        // For a huge conference or missing conf info, the mix runs without a
                        // callback and its outcome only reaches stats, trace and log. The caller
                        // is told of success right away.
                        stats.onPublishSuccess();
                        publicationId = rtcClient.getPublicationId(publishRequest.trackId);
                        mixStream(null);
                        TraceManager.getInstance().success(monitorEvent);
                        CallbackUtils3.notifySuccess(callback, null);
                    }

                    @Override
                    public void onFail(ErrorInfo err) {
                        // State -1 marks failure; the cost is measured from the recorded start
                        // time only if no cost has been stored yet.
                        stats.publishState = -1;
                        if (0L == stats.publishCost) {
                            stats.publishCost = SystemClock.elapsedRealtime() - stats.publishStartTime;
                        }
                        CallbackUtils3.notifyFail(callback, err);
                    }
                });
    }

    @Override
    public void setDefaultMixStreamView(String mixValue) {
        // With the gray key on, an existing publication gets the new value through a server
        // update, which also stores it; before publishing, the value is only stored for the first
        // mix. With the key off it is always only stored, so a stream already in the mix keeps its
        // old value on the server.
        if (confSession != null && confSession.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_DEFAULT_MIX_STREAM_VIEW)) {
            if (!TextUtils.isEmpty(publicationId))
                mixAudioStreamUpdate(mixValue, null);
            else
                this.mixValue = mixValue;
            return;
        }
        this.mixValue = mixValue;
    }

    @Override
    public final void mixAudioStreamUpdate(String newMixValue, final DDCallback<MoziConfCommonResult> callback) {
        DDLog.d("MoziPublishService", StringUtils3.concat("mixAudioStreamUpdate new:", newMixValue, " old:", this.mixValue));

        if (TextUtils.isEmpty(newMixValue)) {
            DDLog.e("MoziPublishService", "mixAudioStreamUpdate newMixValue null!");
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromIntCode(11000, "newMixValue null"));
            return;
        }

        // The comparison is with the local value, which may hold an unconfirmed update, so asking
        // again for a pending value fails here as the same value.
        if (newMixValue.equals(mixValue)) {
            DDLog.d("MoziPublishService", "mixAudioStreamUpdate newMixValue same!");
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromIntCode(11000, "newMixValue same"));
            return;
        }

        if (isDestroyed()) {
            // A destroyed service fails the callback with a null error.
            CallbackUtils3.notifyFail(callback, null);
            return;
        }

        // The app service comes from the bean context, not from the session's RPC service that
        // mixStream uses.
        MoziConfAppService appService = BeanContext.getBean(MoziConfAppService.class);
        if (appService == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromIntCode(11000, "appService null"));
            return;
        }

        MoziMixStreamUpdateModel updateModel = new MoziMixStreamUpdateModel();
        updateModel.conferenceId = confSession.getConfId();
        updateModel.streamId = publicationId;
        updateModel.originalValue = mixValue;
        updateModel.updatedValue = newMixValue;
        // Updated before the server replies and restored on failure, unless a later update has
        // replaced it meanwhile.
        mixValue = newMixValue;
        appService.mixStreamUpdate(updateModel, new RequestCallback<MoziConfCommonResult>() {
            @Override
            public void onLoadSuccess(MoziConfCommonResult moziConfCommonResult) {
                DDLog.d("MoziPublishService", "mixAudioStreamUpdate success");
                CallbackUtils3.notifySuccess(callback, moziConfCommonResult);
            }

            @Override
            public void onException(String s, String s1, Throwable throwable) {
                ErrorInfo errorInfo = ErrorInfo.fromCodeAndMessage(s, s1);
                DDLog.d("MoziPublishService", "mixAudioStreamUpdate failed " + ErrorInfo.describe(errorInfo));
                // Example: the value is common, an update to a is sent, then an update to b before
                // the first reply. If the a update fails, mixValue is b, not a, so b is kept. Only
                // a failing b update would restore its original value, a.
                if (newMixValue.equals(mixValue)) {
                    mixValue = updateModel.originalValue;
                }
                CallbackUtils3.notifyFail(callback, errorInfo);
            }
        });
    }

    @Override
    public final void requestScreenSharing(DDCallback<Boolean> callback) {
        // Delegates to the session's screencast service; the session is dereferenced here without
        // a null check.
        confSession.getScreencastService().requestScreenSharing(callback);
    }

    @Override
    public void stopPublish(String trackId) {
        rtcClient.stopPublish(trackId);
    }

    @Override
    public void setAudioStreamRole(String streamId, String roleName) {
        // The outcome is only logged; the caller gets no result.
        rtcClient.setAudioStreamRole(streamId, roleName, new DDCallback() {
            @Override
            public void onSuccess(Object o) {
                DDLog.d("MoziPublishService", "setAudioStreamRole success");
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                DDLog.e("MoziPublishService", "setAudioStreamRole failed: " + ErrorInfo.describe(errorInfo));
            }
        });
    }

    @Override
    public final void mute(
            String publicationId, MediaConstraints.TrackKind trackKind, boolean mute, final DDCallback callback) {
        DDLog.d("MoziPublishService", "mute");
        // The trace name follows the direction: mcs_mute or mcs_unmute.
        ClientMonitorEvent monitorEvent = TraceManager.getInstance().startTrace(confSession, mute ? "mcs_mute" : "mcs_unmute");
        // VIDEO maps to the video track type and AUDIO to the audio one; any other kind, null
        // included, passes a null track type to the client.
        rtcClient.mute(publicationId, mute,
                trackKind == MediaConstraints.TrackKind.VIDEO ? TrackType.Video
                : trackKind == MediaConstraints.TrackKind.AUDIO ? TrackType.Audio : null, new DDCallback() {
            @Override
            public void onSuccess(Object data) {
                DDLog.d("MoziPublishService", "mute success");
                TraceManager.getInstance().success(monitorEvent);
                CallbackUtils3.notifySuccess(callback, null);
            }

            @Override
            public void onFail(ErrorInfo err) {
                DDLog.e("MoziPublishService", "mute failed: " + ErrorInfo.describe(err));
                // A failure ends the trace with the client's error before the caller is told.
                TraceManager.getInstance().fail(monitorEvent, err);

                CallbackUtils3.notifyFail(callback, err);
            }
        });
    }

    @Override
    public final boolean isPublishing(String uid) {
        return rtcClient.isPublishing(uid);
    }

    @Override
    public boolean setVideoMaxBitrate(String publicationId, Integer videoMaxBitrate) {
        // The bitrate is converted to int with 0 given as the default, and the client's boolean
        // result is returned as is.
        return rtcClient.applyPublishVideoMaxBitrate(publicationId, NumberUtils.toInt(videoMaxBitrate, 0));
    }

    @Override
    public void addPublishListener(IPublishListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (publishListeners) {
            // Duplicates are skipped, so a listener is notified once per success.
            if (!publishListeners.contains(listener)) {
                publishListeners.add(listener);
            }
        }
    }

    @Override
    public void removePublishListener(IPublishListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (publishListeners) {
            publishListeners.remove(listener);
        }
    }

    @Override
    public int getVideoPublishMaxBitrateConfig(String trackId) {
        return rtcClient.getPublishVideoMaxBitrate(trackId);
    }

    /**
     * Adds the published stream to the conference mix using the stored publicationId and mixValue.
     * The callback may be null, as when startPublish handles a huge conference or missing conf
     * info. Then failures before the request, and the request's outcome, reach only the stats,
     * trace and log.
     */
    private void mixStream(final DDCallback callback) {
        DDLog.d("MoziPublishService", "mix stream");
        if (isDestroyed()) {
            if (callback != null) {
                CallbackUtils3.notifyFail(callback, ErrorInfo.confError("conf destroyed"));
            }
            return;
        }
        IConfRpcService confRpcService = confSession.getConfRpcService();
        if (confRpcService == null) {
            if (callback != null) {
                CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages(new String[]{"mix ConfRpcService null"}));
            }
            return;
        }
        // The trace is started with a null id, not tied to the session the way the publish trace
        // is.
        final ClientMonitorEvent monitorEvent =
                TraceManager.getInstance().startTraceById((String) null, "app_mix_stream");

        MoziMixStreamModel mixStreamModel = new MoziMixStreamModel();
        mixStreamModel.conferenceId = confSession.getConfId();
        mixStreamModel.streamId = publicationId;
        mixStreamModel.value = mixValue;
        // Mix state is 1 at request time, then 2 on success or -1 on failure. The start time and
        // the cost are each set only while still 0, so they keep the timing of the first attempt.
        stats.mixStreamState = 1;
        if (0L == stats.mixStreamStartTime) {
            stats.mixStreamStartTime = SystemClock.elapsedRealtime();
        }
        confRpcService.mixStream(
                mixStreamModel,
                new RequestCallback() {

                    @Override
                    public void onLoadSuccess(Object response) {
                        // The caller is told before the stats are updated.
                        if (callback != null) {
                            CallbackUtils3.notifySuccess(callback, null);
                        }
                        stats.mixStreamState = 2;
                        if (0L == stats.mixStreamCost) {
                            stats.mixStreamCost = SystemClock.elapsedRealtime() - stats.mixStreamStartTime;
                        }
                        stats.onMixStreamSuccess();
                        TraceManager.getInstance().success(monitorEvent);
                        DDLog.d("MoziPublishService", "mix stream success");
                    }

                    @Override
                    public void onException(String errorCode, String errorMsg, Throwable throwable) {
                        if (callback != null) {
                            // With the engine's fast-RPC gray key on, the caller's error keeps the
                            // server code with a generic message; with it off, only the generic
                            // message is given. The full server error is still logged and traced
                            // below.
                            if (ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.LIMIT_FAST_RPC_LOCALLY)) {
                                CallbackUtils3.notifyFail(callback, ErrorInfo.fromCodeAndMessage(errorCode, "mix stream failed"));
                            } else {
                                CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages(new String[]{"mix stream failed"}));
                            }
                        }
                        ErrorInfo err = ErrorInfo.fromCodeAndMessage(errorCode, errorMsg);
                        stats.mixStreamState = -1;
                        if (0L == stats.mixStreamCost) {
                            stats.mixStreamCost = SystemClock.elapsedRealtime() - stats.mixStreamStartTime;
                        }
                        TraceManager.getInstance().fail(monitorEvent, err);
                        DDLog.d("MoziPublishService", "mix stream failed " + ErrorInfo.describe(err));
                    }
                });
    }

    @Override
    public final void onPublishStart(String streamId) {

    }

    @Override
    public void onPublishSuccess(String streamId) {
        // Listeners are called while holding the lock, over a copy of the list, so a listener may
        // add or remove a listener from inside onPublishSuccess.
        synchronized (publishListeners) {
            for (IPublishListener listener : new ArrayList<IPublishListener>(publishListeners)) {
                if (listener != null) {
                    listener.onPublishSuccess(streamId);
                }
            }
        }
    }

    @Override
    public void onPublishFailed(String streamId) {

    }

    @Override
    public void onPublishStop(String streamId) {

    }
}

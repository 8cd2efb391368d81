/*
 * Routes publish requests for named stream types to PublishChannel objects kept in a concurrent
 * map, building a channel from the matching capturer on first start and reusing it afterwards. A
 * shared PublishConfig is merged from server messages and pushed into each stored channel, and
 * channels created later get the same instance. Mutating calls go through runOnPublishThread: with
 * the fixed-thread gray key on they run inline after a thread check, otherwise under the
 * publisher's monitor. Channels report lifecycle events back here as their observer, and the
 * publisher passes them on to its registered observers.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.mozi.client.publish.PublishObserver;
import com.alibaba.android.mozisdk.mozi.client.publish.Publisher;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import owt.base.MediaConstraints;
import owt.base.OwtClientConfig;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;

public class MoziPublisher extends ConfModule implements PublishObserver, Publisher {

    /**
     * Supplies the owt client, options, conference id and component manager used when channels are
     * built and monitored.
     */
    McsClientInterface mcsClient;
    /**
     * Keyed by the name given to startPublish, for example "camera"; entries are added only in
     * startPublish and dropped only when start() clears the whole map, so a channel whose publish
     * failed stays here and is reused by the next start with that name.
     */
    private Map<String, PublishChannel> publishChannels = new ConcurrentHashMap<>();

    /**
     * Guarded by its own monitor, separate from the publisher monitor that runOnPublishThread
     * takes.
     */
    private List<PublishObserver> observers = new ArrayList<>();

    /**
     * Starts from PublishConfig.createDefault; this same instance is handed to every channel and
     * YUV channel created here.
     */
    private PublishConfig publishConfig;

    /**
     * Consulted only when the fixed-thread gray key is on, in place of the publisher lock.
     */
    private SessionLogger threadGuard = new SessionLogger("MoziPublisher");

    public MoziPublisher(McsClientInterface mcsClient) {
        this.mcsClient = mcsClient;
        this.publishConfig = PublishConfig.createDefault();
    }

    @Override
    public void applyPublishConfig(PublishConfig config) {
        // A null config is ignored, leaving both the held config and the channels unchanged.
        if (config == null) {
            return;
        }

        // The return value of merge is not read; each channel is then given this publisher's own
        // publishConfig object, so channels made earlier and later hold the same instance.
        PublishConfig.merge(publishConfig, config);

        for (PublishChannel channel : publishChannels.values()) {
            if (channel != null) {
                channel.applyConfig(publishConfig);
            }
        }
    }

    @Override
    public String getPublicationId(String streamType) {
        // An unknown type gives an empty string, while a known channel without a publication gives
        // null from PublishChannel.getPublicationId, so callers must treat both as no publication.
        PublishChannel channel = publishChannels.get(streamType);
        if (channel == null) {
            return "";
        }
        return channel.getPublicationId();
    }

    @Override
    public PublishConfig getPublishConfig() {
        return publishConfig;
    }

    @Override
    public final void onMessage(JSONObject data) {
        if (data == null) {
            return;
        }
        // Only the "publishConfig" member of the message is read; other keys are ignored.
        JSONObject publishConfigJson = data.getJSONObject("publishConfig");
        PublishConfig config = PublishConfig.resolve(publishConfigJson);
        applyPublishConfig(config);
    }

    @Override
    public boolean isPublishing(final String type) {
        boolean isPublishing = false;
        // With FIX_OWT_THREAD_MODEL on, the query runs unlocked after threadGuard.checkThread;
        // otherwise it synchronizes on this publisher so it cannot interleave with
        // runOnPublishThread work.
        if (isFixedThreadModel()) {
            threadGuard.checkThread(null);
            isPublishing = isChannelPublishing(type);
        } else {
            synchronized (this) {
                isPublishing = isChannelPublishing(type);
            }
        }

        return isPublishing;
    }

    /**
     * True only when the channel exists and its state is PUBLISH_SUCCESS; a channel still starting
     * reads false.
     */
    private boolean isChannelPublishing(final String type) {
        PublishChannel channel = publishChannels.get(type);
        return (channel != null && channel.isPublished());
    }

    @Override
    public boolean isPublishing(final String type, final MediaConstraints.TrackKind kind) {
        boolean isPublishing = false;
        if (isFixedThreadModel()) {
            threadGuard.checkThread(null);
            isPublishing = isTrackPublishing(type, kind);
        } else {
            synchronized (this) {
                isPublishing = isTrackPublishing(type, kind);
            }
        }
        return isPublishing;
    }

    /**
     * Delegates to hasTrack, which also requires a finished publish, so a track counts only after
     * success and while the local stream holds that kind.
     */
    private boolean isTrackPublishing(final String type, final MediaConstraints.TrackKind kind) {
        PublishChannel channel = publishChannels.get(type);
        return (channel != null && channel.hasTrack(kind));
    }

    @Override
    public void mute(final String channelName,
                     final boolean value,
                     final MediaConstraints.TrackKind kind,
                     final DDCallback callback) {
        // The lookup and the mute request run under the publish lock or thread check; the outcome
        // reaches callback through the owt ActionCallback the channel builds.
        runOnPublishThread(new Runnable() {
            @Override
            public final void run() {
                DDLog.d("MoziPublisher", StringUtil.concat("mute : ", String.valueOf(channelName),
                        ", value: ", String.valueOf(value), ", track:", String.valueOf(kind)));
                PublishChannel channel = publishChannels.get(channelName);
                if (channel == null) {
                    CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages("no publish channel " + channelName));
                    return;
                }

                channel.mute(value, kind, callback);
            }
        });
    }

    /**
     * Returns false when the channel is missing, the bitrate is null or not positive, or the
     * channel has no publication; otherwise it returns what the publication reports.
     */
    @Override
    public boolean setVideoMaxBitrate(String channelName, Integer bitrate) {
        boolean rst = false;
        if (isFixedThreadModel()) {
            threadGuard.checkThread(null);
            rst = setChannelMaxBitrate(channelName, bitrate);
        } else {
            synchronized (this) {
                rst = setChannelMaxBitrate(channelName, bitrate);
            }
        }

        return rst;
    }

    private boolean setChannelMaxBitrate(String channelName, Integer bitrate) {
        PublishChannel channel = publishChannels.get(channelName);
        if (channel == null) {
            return false;
        }

        return channel.applyMaxBitrate(bitrate);
    }

    /**
     * Runs on the calling thread without runOnPublishThread and fails fast through callback when
     * the channel is missing or not in the published state.
     */
    @Override
    public void setAudioStreamRole(String channelName, final String role, final DDCallback callback) {
        DDLog.d("MoziPublisher", StringUtil.concat("setAudioStreamRole : ", role));

        PublishChannel channel = publishChannels.get(channelName);
        if (channel == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages("no publish channel " + channelName));
            return;
        }

        if (channel.publication == null || !channel.isPublished()) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages("not publishing yet"));
            return;
        }

        // Adapts the owt ActionCallback to DDCallback, carrying the owt error code and message
        // into ErrorInfo.
        owt.base.ActionCallback<Void> cb = new owt.base.ActionCallback<Void>() {
            @Override
            public final void onSuccess(Void result) {
                CallbackUtils3.notifySuccess(callback, null);
            }

            @Override
            public final void onFailure(OwtError error) {
                CallbackUtils3.notifyFail(callback, ErrorInfo.fromCode(error.errorCode, error.errorMessage));
            }
        };
        channel.publication.setAudioStreamRole(role, cb);
    }

    @Override
    public void startPublish(final String channelName,
                             final boolean videoEnable,
                             final boolean audioEnable,
                             final DDCallback<PublishChannel> callback) {
        runOnPublishThread(new Runnable() {
            @Override
            public final void run() {
                DDLog.d("MoziPublisher", "start publish: " + channelName);
                // Only a "camera" start, compared ignoring case, attaches an audio first-packet
                // reference, and only when that component is registered.
                if (channelName.equalsIgnoreCase("camera")) {
                    AudioFirstPacketMonitor monitor = (AudioFirstPacketMonitor) mcsClient.getComponentManager().getComponent(AudioFirstPacketMonitor.class);
                    if (monitor != null) {
                        AudioMonitorHelper helper = AudioMonitorHelper.Holder.instance;
                        // Read before adding, so it is true only when this start creates the first
                        // outstanding reference.
                        boolean firstReference = helper.references.isEmpty();
                        AudioMonitorHelper.Reference reference = helper.new Reference();
                        helper.references.add(reference);
                        DDLog.d("MoziMMAudioMonitorHelper", "requireReference, current ref count: " + helper.references.size());
                        // the first reference resets the counters and schedules the check
                        if (firstReference) {
                            AudioMonitorHelper.Stats stats = helper.stats;
                            stats.sampleCount = 0;
                            stats.silentCount = 0;
                            stats.errorCount = 0;
                            MainThreadHandler.getInstance().postDelayed(helper.checkTask, 10000L);
                        }
                        // The monitor keeps only the newest reference, overwriting any earlier
                        // one, while the helper's list keeps every reference added.
                        monitor.reference = reference;
                    }
                }

                // find old channels
                PublishChannel channel = publishChannels.get(channelName);
                if (channel == null) {
                    // The do-while(false) block lets either missing condition break out with
                    // channel still null; an empty name or a name with no capturer both reach the
                    // single failure report below.
                    do {
                        if (TextUtils.isEmpty(channelName)) {
                            break;
                        }

                        MoziCapturer capturer = mcsClient.getComponentManager().findCapturer(channelName);
                        if (capturer == null) {
                            break;
                        }

                        channel = new PublishChannel(mcsClient.getClient(), mcsClient.getOptions(), new CapturerPublishSource(capturer));
                        channel.observer = MoziPublisher.this;
                        // The new channel reports to this publisher and receives the shared config
                        // before it is stored.
                        channel.applyConfig(publishConfig);
                    } while (false);

                    if (channel == null) {
                        CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages("no publish channel " + channelName));
                        return;
                    }

                    // Stored before start is attempted, so a failed first publish still leaves the
                    // channel registered.
                    publishChannels.put(channelName, channel);
                }

                // startTs feeds both the cost logged on completion and the recent-disconnect check
                // on failure.
                final long startTs = SystemClock.elapsedRealtime();
                final ClientMonitorEvent event = ClientMonitor.createTrace(mcsClient.getConfId(), "mcs_publish");
                final PublishChannel started = channel;
                // On success the outer callback receives the channel itself, not the publication.
                started.start(videoEnable, audioEnable, new DDCallback() {
                    @Override
                    public final void onSuccess(Object data) {
                        DDLog.d("MoziPublisher", StringUtil.concat("did publish success ",
                                channelName, ", cost = ", String.valueOf(SystemClock.elapsedRealtime() - startTs)));
                        ClientMonitor.reportSuccess(event);
                        CallbackUtils3.notifySuccess(callback, started);
                    }

                    @Override
                    public final void onFail(ErrorInfo error) {
                        DDLog.d("MoziPublisher", StringUtil.concat("did publish failed ", channelName,
                                ", cost = ", String.valueOf(SystemClock.elapsedRealtime() - startTs),
                                ", ", ErrorInfo.describe(error)));
                        // Failures close to a disconnect are kept out of the trace report; the
                        // caller is notified either way.
                        if (!ConnectionUtils.wasRecentlyDisconnected(mcsClient, startTs)) {
                            ClientMonitor.reportFailure(event, error);
                        }
                        CallbackUtils3.notifyFail(callback, error);
                    }
                });
            }
        });
    }

    @Override
    public void stopPublish(final String channelName) {
        // An unknown name is ignored silently; a stopped channel stays in the map, ready for a
        // later startPublish.
        runOnPublishThread(new Runnable() {
            @Override
            public final void run() {
                DDLog.d("MoziPublisher", "stop publish: " + channelName);
                PublishChannel channel = publishChannels.get(channelName);
                if (channel == null) {
                    return;
                }

                channel.stop();
            }
        });
    }

    @Override
    public void addPublishObserver(PublishObserver observer) {
        // Null and already registered observers are ignored, so each observer appears once in the
        // list.
        if (observer == null) {
            return;
        }
        synchronized (observers) {
            if (observers.contains(observer)) {
                return;
            }
            observers.add(observer);
        }
    }

    @Override
    public void removePublishObserver(PublishObserver observer) {
        if (observer == null) {
            return;
        }
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    @Override
    public void onPublishStart(String streamType) {
        synchronized (observers) {
            // Iterates over a copy so an observer may remove itself inside the callback without a
            // ConcurrentModificationException; the list lock is still held while callbacks run.
            for (PublishObserver observer : new ArrayList<>(observers)) {
                observer.onPublishStart(streamType);
            }
        }
    }

    @Override
    public void onPublishSuccess(String streamType) {
        synchronized (observers) {
            for (PublishObserver observer : new ArrayList<>(observers)) {
                observer.onPublishSuccess(streamType);
            }
        }
    }

    @Override
    public void onPublishFailed(String streamType) {
        synchronized (observers) {
            for (PublishObserver observer : new ArrayList<>(observers)) {
                observer.onPublishFailed(streamType);
            }
        }
    }

    @Override
    public void onPublishStop(String streamType) {
        synchronized (observers) {
            for (PublishObserver observer : new ArrayList<>(observers)) {
                observer.onPublishStop(streamType);
            }
        }
    }

    /**
     * Discards every channel and empties the map; under MULTI_PROCESS_REFACTOR_CODE channels are
     * only flagged released without stop, so no publication is stopped here, otherwise each
     * channel's stop runs first.
     */
    @Override
    public final synchronized void start() {
        if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            for (PublishChannel channel : publishChannels.values()) {
                if (channel != null) {
                    channel.released = true;
                }
            }
            publishChannels.clear();
        } else {
            for (PublishChannel channel : publishChannels.values()) {
                if (channel != null) {
                    channel.stop();
                }
            }
            publishChannels.clear();
        }
    }

    @Override
    public void enableVideoTrack(final String type, final boolean enable) {
        runOnPublishThread(new Runnable() {
            @Override
            public final void run() {
                DDLog.d("MoziPublisher", StringUtil.concat("enableVideoTrack type:", type, ", enable:", String.valueOf(enable)));
                final PublishChannel channel = publishChannels.get(type);
                if (channel == null) {
                    DDLog.e("MoziPublisher", StringUtil.concat("enableVideoTrack channel null! type:", type, ", enable:", String.valueOf(enable)));
                    return;
                }

                // Takes the channel's own lock or check inside the publisher's, keeping the
                // publisher-then-channel lock order.
                channel.runOnThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Both the wrapper and its inner owt stream must exist; before the first
                        // start, or after stream creation failed, nothing changes.
                        if (channel.localStream == null || channel.localStream.localStream == null) {
                            DDLog.w("PublishChannel", "enableVideoTrack localStream null");
                            return;
                        }

                        DDLog.d("PublishChannel", StringUtil.concat("enableVideoTrack enable:", String.valueOf(enable)));
                        if (enable) {
                            channel.localStream.localStream.enableVideo();
                        } else {
                            channel.localStream.localStream.disableVideo();
                        }
                    }
                });
            }
        });
    }

    /**
     * The YUV channel is wired to this publisher and the shared config but is not put into
     * publishChannels, so name-keyed calls such as stopPublish or isPublishing do not reach it.
     */
    @Override
    public YuvPublisher createYuvChannel(YuvChannelConfig channelConfig) {
        YuvPublisher channel = new YuvPublisher(mcsClient, channelConfig);
        channel.observer = this;
        channel.applyConfig(publishConfig);

        return channel;
    }

    /**
     * mute, startPublish, stopPublish and enableVideoTrack run through here; in the lock branch,
     * runnables from different threads run one at a time on the publisher's monitor.
     */
    private void runOnPublishThread(Runnable runnable) {
        if (isFixedThreadModel()) {
            threadGuard.checkThread(null);
            runnable.run();
        } else {
            synchronized (this) {
                runnable.run();
            }
        }
    }

    /**
     * Read from the session config on each call rather than cached.
     */
    private boolean isFixedThreadModel() {
        return getSessionConfig().getProperty(OwtSessionConfig.GrayKey.FIX_OWT_THREAD_MODEL);
    }
}

/*
 * Drives one publish of a local stream from a PublishSource through the owt client, tracking
 * progress in an int state. start builds the stream and encoding parameters, then publishWithRetry
 * calls client.publish, moving through a timeout array on errors while retryEnabled holds; stop
 * clears that flag so a late success tears itself down. Outcomes go to pendingCallback and to the
 * observer, normally MoziPublisher. runOnThread either checks the thread or locks the channel, and
 * the publish result handlers fire callbacks after releasing that lock.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.config.AudioConfig;
import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.mozi.client.MoziLocalStream;
import com.alibaba.android.mozisdk.mozi.client.publish.PublishObserver;
import com.alibaba.android.mozisdk.mozi.client.publish.PublishSource;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.HashMap;

import owt.base.AudioCodecParameters;
import owt.base.AudioEncodingParameters;
import owt.base.CheckCondition;
import owt.base.MediaCodecs;
import owt.base.MediaConstraints;
import owt.base.OwtClientConfig;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.VideoCodecParameters;
import owt.base.VideoEncodingParameters;
import owt.base.api.ILocalStream;
import owt.conference.api.IPublication;
import owt.conference.api.OwtClient;

public class PublishChannel {
    OwtClient client;
    /**
     * Set only when a publish succeeds while still wanted and connected; stop clears it only if
     * the client is connected.
     */
    IPublication publication;
    /**
     * Set by start and cleared by stop; a result arriving after stop sees false, stops the
     * publication it just got, and no further timeout is tried.
     */
    boolean retryEnabled;
    /**
     * Holds one of the PUBLISH_* constants declared below.
     */
    int state;
    PublishObserver observer;
    MoziLocalStream localStream;
    private PublishSource source;
    private PublishConfig publishConfig;
    private HashMap<String, String> attributes = new HashMap<>();
    /**
     * Callback of the start attempt in flight; cleared when a connected or final result is
     * delivered, and replaced by any start made while one is pending.
     */
    protected DDCallback pendingCallback;
    private ClientOptions options;
    private SessionLogger threadGuard = new SessionLogger("PublishChannel");

    /**
     * Set by MoziPublisher.start when it drops channels without stopping them.
     */
    boolean released;

    public PublishChannel(OwtClient client, ClientOptions options, PublishSource source) {
        this.client = client;
        this.source = source;
        this.options = options;
    }

    public final boolean isPublished() {
        return state == PUBLISH_SUCCESS;
    }

    /**
     * Any kind other than VIDEO or AUDIO yields false, as does an unpublished channel or a missing
     * stream wrapper.
     */
    public final boolean hasTrack(MediaConstraints.TrackKind kind) {
        if (!isPublished()) {
            return false;
        }
        if (this.localStream == null) {
            return false;
        }
        if (kind == MediaConstraints.TrackKind.VIDEO) {
            return this.localStream.hasVideo();
        }
        if (kind == MediaConstraints.TrackKind.AUDIO) {
            return this.localStream.hasAudio();
        }
        return false;
    }

    /**
     * Attributes are read only inside start, so hide and setApplicationData affect the next start,
     * not a publish already running.
     */
    public final void hide() {
        this.attributes.put("visible", "hidden");
    }

    public final void setApplicationData(String data) {
        this.attributes.put("applicationData", data);
    }

    /**
     * Stores the config by reference and forwards it to the source; until this runs, start fails
     * with "no publish config".
     */
    public final void applyConfig(PublishConfig config) {
        this.publishConfig = config;
        this.source.applyPublishConfig(publishConfig);
    }

    public final void start(final boolean videoEnable,
                            final boolean audioEnable,
                            final DDCallback callback) {
        runOnThread(new Runnable() {
            @Override
            public final void run() {
                DDLog.d("PublishChannel", "start publish, videoEnabled: " + videoEnable);
                // A start after success reports success at once without touching the callback slot
                // or the retry flag.
                if (state == PUBLISH_SUCCESS && publication != null) {
                    CallbackUtils3.notifySuccess(callback, null);
                    return;
                }

                if (source == null) {
                    CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages("no publish input"));
                    return;
                }

                if (publishConfig == null) {
                    CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages("no publish config"));
                    return;
                }

                // Set before the PUBLISH_STARTED check, so a repeat call during a running attempt
                // re-arms retries and makes its own callback the one that receives the result,
                // while the earlier callback is no longer held.
                retryEnabled = true;
                pendingCallback = callback;

                if (state == PUBLISH_STARTED) {
                    return;
                }
                state = PUBLISH_STARTED;

                // A missing wrapper or inner owt stream sets PUBLISH_FAILED, which equals
                // PUBLISH_NONE, so the next start tries again.
                localStream = source.createStream();
                if (localStream == null || localStream.localStream == null) {
                    state = PUBLISH_FAILED;
                    CallbackUtils3.notifyFail(pendingCallback, ErrorInfo.fromMessages("not publish stream"));
                    return;
                }

                localStream.localStream.setAttributes(attributes);

                // Video is dropped by removing tracks from the stream itself, while audio is
                // turned off only through the audioEnabled flag in the params.
                if (!videoEnable) {
                    localStream.localStream.removeVideoTracks();
                }

                VideoConfig videoConfig = source.getVideoConfig();
                ILocalStream stream = localStream.localStream;
                AudioConfig audioConfig = publishConfig.audio;
                HashMap<String, String> attributes = PublishChannel.this.attributes;
                EncodingParams params = null;

                EncodingParams.Builder builder = EncodingParams.builder();
                VideoEncodingParameters videoParameters = null;
                AudioEncodingParameters audioParameters = null;

                // Without a video format the default is H264 at a max bitrate of 600; otherwise
                // codec and H264 profile are looked up from the format and the bitrate comes from
                // videoConfig.maxBitrate.
                if (videoConfig == null || videoConfig.format == null) {
                    VideoCodecParameters videoCodecParameters = new VideoCodecParameters(MediaCodecs.VideoCodec.H264);
                    videoParameters = new VideoEncodingParameters(videoCodecParameters, 600);
                } else {
                    MediaCodecs.VideoCodec videoCodec = MediaCodecs.VideoCodec.get(videoConfig.format.codec);
                    MediaCodecs.H264Profile videoProfile = MediaCodecs.H264Profile.get(videoConfig.format.profile);
                    VideoCodecParameters videoCodecParameters = new VideoCodecParameters(videoCodec, videoProfile);
                    videoParameters = new VideoEncodingParameters(videoCodecParameters, videoConfig.maxBitrate);
                }
                CheckCondition.RCHECK(videoParameters);
                builder.videoParams.add(videoParameters);

                // Audio parameters are added only when the shared config carries an audio format;
                // otherwise the params hold no audio entry.
                if (audioConfig != null && audioConfig.format != null) {
                    MediaCodecs.AudioCodec audioCodec = MediaCodecs.AudioCodec.get(audioConfig.format.codec);

                    AudioCodecParameters audioCodecParameters = new AudioCodecParameters(audioCodec,
                            audioConfig.format.channelNum, audioConfig.format.sampleRate);

                    audioParameters = new AudioEncodingParameters(audioCodecParameters, audioConfig.maxBitrate);
                }

                if (audioParameters != null) {
                    CheckCondition.RCHECK(audioParameters);
                    builder.audioParams.add(audioParameters);
                }

                builder.attributes = attributes;
                builder.audioEnabled = audioEnable;

                params = builder.build();
                // Observers hear onPublishStart before the publish request is sent.
                notifyStartPublish();

                // The multi-process gray key, a client supporting signal transactions, or
                // options.enableAudio each give a single attempt with timeout 40000; only the
                // remaining case walks options.reconnectTimeouts.
                if (OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
                    publishWithRetry(stream, params, new int[]{40000}, 0);
                } else if (client.supportSignalTransaction() || options.enableAudio) {
                    publishWithRetry(stream, params, new int[]{40000}, 0);
                } else {
                    publishWithRetry(stream, params, options.reconnectTimeouts, 0);
                }
            }
        });
    }

    private void notifyStartPublish() {
        PublishObserver observer = PublishChannel.this.observer;
        if (observer != null) {
            observer.onPublishStart(getStreamType());
        }
    }

    /**
     * Null when there is no source, in which case observers receive null as the stream type.
     */
    final String getStreamType() {
        if (source == null) {
            return null;
        }
        return source.getStreamType();
    }

    public final PublishSource getSource() {
        return this.source;
    }

    private void publishWithRetry(final ILocalStream stream,
                                  final EncodingParams params,
                                  final int[] timeouts,
                                  final int attempt) {
        // Fails the pending callback without changing state, so state stays PUBLISH_STARTED.
        if (stream == null || params == null) {
            CallbackUtils3.notifyFail(pendingCallback, ErrorInfo.fromMessages("invalid stream or options"));
            return;
        }

        // A null array or an attempt past its end uses 0. For timeouts {3000, 6000}: attempt 0
        // uses 3000, an error moves to attempt 1 with 6000, and an error there fails the publish
        // because 2 > 2 is false.
        int timeout = (timeouts != null && attempt < timeouts.length) ? timeouts[attempt] : 0;
        client.publish(stream, params, new TimeoutCallback<IPublication>(timeout, null) {
            @Override
            public final void handleSuccess(IPublication data) {
                IPublication publication = (IPublication) data;
                DDLog.d("PublishChannel", "publish success");

                // The state changes under the channel lock; the callbacks run after it, so the lock
                // order of MoziPublisher (publisher first, channel second) is kept.
                DDCallback callback;
                ErrorInfo error = null;
                PublishObserver observer = null;
                synchronized (PublishChannel.this) {
                    callback = pendingCallback;
                    // Cancelled by stop: the new publication is stopped and the caller gets
                    // "already canceled", while state stays as stop left it and pendingCallback is
                    // not cleared.
                    if (!retryEnabled) {
                        error = ErrorInfo.fromMessages("already canceled");
                        publication.stop();
                    } else if (!client.isConnected()) {
                        // Connection lost while waiting: the publication is discarded and the
                        // attempt fails.
                        state = PUBLISH_FAILED;
                        publication.stop();
                        error = ErrorInfo.fromMessages("conf has been disconnected");
                        pendingCallback = null;
                    } else {
                        // Success stores the publication on both the channel and the stream
                        // wrapper; the observer is notified after the caller.
                        PublishChannel.this.publication = publication;
                        localStream.setPublication(publication);
                        state = PUBLISH_SUCCESS;
                        pendingCallback = null;
                        observer = PublishChannel.this.observer;
                    }
                }
                if (error != null) {
                    CallbackUtils3.notifyFail(callback, error);
                    return;
                }
                CallbackUtils3.notifySuccess(callback, null);
                if (observer != null) {
                    observer.onPublishSuccess(getStreamType());
                }
            }

            @Override
            public final void handleError(OwtError error) {
                DDLog.e("PublishChannel", "publish failed " + stream.id() + ErrorInfo.fromCode(error.errorCode, error.errorMessage).toString());

                DDCallback callback;
                PublishObserver observer;
                synchronized (PublishChannel.this) {
                    // try the next timeout while the publish has not been cancelled
                    if (timeouts != null && timeouts.length > (attempt + 1) && retryEnabled) {
                        DDLog.e("PublishChannel", "publish stream internal retry " + stream.id());
                        // Retries leave state and pendingCallback untouched, so the caller hears
                        // only the final outcome.
                        publishWithRetry(stream, params, timeouts, attempt + 1);
                        return;
                    }

                    // State becomes PUBLISH_FAILED, value 0, and the observer hears
                    // onPublishFailed before the caller's callback.
                    state = PUBLISH_FAILED;
                    observer = PublishChannel.this.observer;
                    callback = pendingCallback;
                    pendingCallback = null;
                }
                if (observer != null) {
                    observer.onPublishFailed(getStreamType());
                }

                CallbackUtils3.notifyFail(callback, ErrorInfo.fromCode(error.errorCode, error.errorMessage));
            }
        });
    }

    /**
     * Takes no lock or thread check itself; MoziPublisher.mute calls it inside its own publish
     * lock.
     */
    public final void mute(final boolean value, final MediaConstraints.TrackKind kind, final DDCallback callback) {
        if (publication == null || !isPublished()) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages("not publishing yet"));
            return;
        }

        // Under the multi-process gray key the track-presence check is skipped and the request
        // goes to the publication as is.
        if (!OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE) && !hasTrack(kind)) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages("track not published " + kind));
            return;
        }

        DDLog.d("PublishChannel", "mute, " + value);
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

        if (value) {
            publication.mute(kind, cb);
        } else {
            publication.unmute(kind, cb);
        }
    }

    /**
     * Runs even when nothing was published, and the observer always receives onPublishStop.
     */
    public final void stop() {
        runOnThread(new Runnable() {
            @Override
            public final void run() {
                DDLog.d("PublishChannel", "stop publish ");
                retryEnabled = false;
                state = PUBLISH_NONE;
                // When the client is disconnected the publication reference is kept and only state
                // and retryEnabled change, so getPublicationId still returns its id.
                if (client.isConnected() && publication != null) {
                    publication.stop();
                    publication = null;
                    localStream.setPublication(null);
                }
                if (observer != null) {
                    observer.onPublishStop(getStreamType());
                }

                DDLog.d("PublishChannel", "stop publish finish");
            }
        });
    }

    public final String getPublicationId() {
        return publication == null ? null : publication.id();
    }

    /**
     * Uses the same check-or-lock scheme as runOnThread and returns the publication's own result
     * when the value passes.
     */
    public final boolean applyMaxBitrate(Integer maxBitrate) {
        boolean rst = false;
        if (isFixedThreadModel()) {
            threadGuard.checkThread(null);
            rst = setMaxBitrateValue(maxBitrate);
        } else {
            synchronized (this) {
                rst = setMaxBitrateValue(maxBitrate);
            }
        }
        return rst;
    }

    private boolean setMaxBitrateValue(Integer maxBitrate) {
        // For example 0 or -1 is rejected before the publication is consulted.
        if (maxBitrate == null || maxBitrate <= 0) {
            DDLog.w("PublishChannel", "setVideoMaxBitrate maxBitrate invalid");
            return false;
        }

        if (publication == null) {
            DDLog.w("PublishChannel", "setMaxBitrate: not publishing yet");
            return false;
        }
        boolean rst = publication.setVideoMaxBitrate(maxBitrate);
        DDLog.d("PublishChannel", StringUtil.concat("setMaxBitrate:", rst ? "success" : "fail"));

        return rst;
    }

    /**
     * PUBLISH_FAILED and PUBLISH_NONE share the value 0, so a failed channel reads like an idle
     * one and start treats both as ready to try again.
     */
    private final static int PUBLISH_NONE = 0;
    private final static int PUBLISH_STARTED = 1;
    private final static int PUBLISH_SUCCESS = 2;
    private final static int PUBLISH_FAILED = 0;

    /**
     * Runs the task inline either way: after threadGuard.checkThread when the fixed-thread key is
     * on, else holding this channel's monitor, which the publish result handlers also take.
     */
    final void runOnThread(Runnable runnable) {
        if (isFixedThreadModel()) {
            threadGuard.checkThread(null);
            runnable.run();
        } else {
            synchronized (this) {
                runnable.run();
            }
        }
    }

    private boolean isFixedThreadModel() {
        // Read from the client's session config on every call.
        OwtSessionConfig config = client.getOwtSessionConfig();
        return config.getProperty(OwtSessionConfig.GrayKey.FIX_OWT_THREAD_MODEL);
    }
}

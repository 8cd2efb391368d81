/*
 * Subscribes audio from every eligible remote stream, where eligible means not a mixed stream and
 * not published under this client's own pid. In SFUWithVideo mode, the per-stream subscriptions it
 * creates also request video. Each operation walks the client's streams either through
 * visitRemoteStreams, when the optimize-v2 switch is on, or by iterating getRemoteStreams; both
 * branches apply the same per-stream logic. enabledAudio is the shared mute state: enableAudio
 * stores it, and it is applied to a stream each time one of that stream's subscriptions succeeds.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.ClientSwitchKey;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.Visitor;

import owt.conference.api.IRemoteMixedStream;

public final class SfuAudioStrategy extends AudioStrategy {
    MoziClient client;
    /**
     * Starts true, so a fresh strategy plays audio until enableAudio(false) is called.
     * AudioSubscriber sets it right after creating the strategy.
     */
    boolean enabledAudio = true;
    private boolean optimizeV2;

    public SfuAudioStrategy(MoziClient client, boolean subscribeVideo) {
        super(subscribeVideo ? ForwardMode.SFUWithVideo : ForwardMode.SFU);
        this.client = client;
        // Read once at construction; a null client or switch provider leaves it false, which
        // selects the getRemoteStreams loops below.
        optimizeV2 = this.client != null && this.client.getSwitchProvider() != null
                && this.client.getSwitchProvider().getProperty(ClientSwitchKey.CLIENT_DATA_OPTIMIZE_V2_ENABLE);
    }

    @Override
    public final void subscribe2(final DDCallback callBack) {
        DDLog.d("AudioSubscribeSFUStrategy", "subscribe sfu audio " + forwardMode);
        // One wrapper is shared by the subscribe calls for all eligible streams.
        final CallbackWrapper wrapper = new CallbackWrapper(callBack);

        if (optimizeV2) {
            client.visitRemoteStreams(new Visitor<MoziRemoteStream>() {
                @Override
                public boolean visit(MoziRemoteStream stream) {
                    if (stream != null && isEligible(stream)) {
                        // A stream that already has a subscription is resubscribed with its stored
                        // option, now with audio on and the client's current minPorts, so any
                        // video it carries is kept.
                        if (stream.subscription != null) {
                            SubscribeOption subOptions = stream.subscribeOption;
                            // The stored option object is changed in place, so the stream's own
                            // subscribeOption now has audio set.
                            subOptions.audio = true;
                            subOptions.minPorts = client.getOptions().minPorts;
                            client.getSubscriber().subscribe(stream, subOptions, new DDCallback<Void>() {
                                @Override
                                public void onSuccess(Void data) {
                                    if (stream != null) {
                                        // enabledAudio is read when the subscribe completes, so an
                                        // enableAudio call made while it was pending still takes
                                        // effect on this stream.
                                        stream.setAudioEnabled(enabledAudio);
                                    }
                                    CallbackUtils3.notifySuccess(wrapper, null);
                                }

                                @Override
                                public void onFail(ErrorInfo error) {
                                    CallbackUtils3.notifyFail(wrapper, error);
                                }
                            });
                        } else {
                            subscribeAudioOnly(stream, wrapper);
                        }
                    }
                    return false;
                }
            });
        } else {
            // Same per-stream handling as the visitor branch above, over the list returned by
            // getRemoteStreams.
            for (final MoziRemoteStream stream : client.getRemoteStreams()) {
                if (stream != null && isEligible(stream)) {
                    if (stream.subscription != null) {
                        SubscribeOption subOptions = stream.subscribeOption;
                        subOptions.audio = true;
                        subOptions.minPorts = client.getOptions().minPorts;
                        client.getSubscriber().subscribe(stream, subOptions, new DDCallback<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                if (stream != null) {
                                    stream.setAudioEnabled(enabledAudio);
                                }
                                CallbackUtils3.notifySuccess(wrapper, null);
                            }

                            @Override
                            public void onFail(ErrorInfo error) {
                                CallbackUtils3.notifyFail(wrapper, error);
                            }
                        });
                    } else {
                        subscribeAudioOnly(stream, wrapper);
                    }
                }
            }
        }
    }

    final boolean isEligible(MoziRemoteStream stream) {
        // Example: a non-mixed stream whose origin StringUtils3.isSamePid matches the client's own
        // pid is skipped, so the client's own published streams are never subscribed here.
        return stream != null && !(stream.remoteStream instanceof IRemoteMixedStream) && !StringUtils3.isSamePid(stream.getOrigin(), client.getSelfPid());
    }

    final void subscribeAudioOnly(final MoziRemoteStream stream, final DDCallback callBack) {
        if (stream == null) {
            CallbackUtils3.notifyFail(callBack, ErrorInfo.create("stream is null"));
            return;
        }
        DDLog.d("AudioSubscribeSFUStrategy", "subscribe audio only " + stream.getStreamId());
        SubscribeOption subOptions = new SubscribeOption();
        // Whatever the method name says, in SFUWithVideo mode the new subscription also requests
        // video; in SFU mode it is audio only.
        if (forwardMode == ForwardMode.SFUWithVideo) {
            subOptions.video = true;
        } else {
            subOptions.video = false;
        }
        subOptions.audio = true;
        subOptions.minPorts = client.getOptions().minPorts;
        client.getSubscriber().subscribe(stream, subOptions, new DDCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Applies the stored enabled state as each new subscription comes up.
                stream.setAudioEnabled(enabledAudio);
                CallbackUtils3.notifySuccess(callBack, null);
            }

            @Override
            public void onFail(ErrorInfo error) {
                CallbackUtils3.notifyFail(callBack, error);
            }
        });
    }

    @Override
    public final void unsubscribe4() {
        DDLog.d("AudioSubscribeSFUStrategy", "unsubscribe sfu audio");

        if (optimizeV2) {
            if (client != null) {
                client.visitRemoteStreams(new Visitor<MoziRemoteStream>() {
                    @Override
                    public boolean visit(MoziRemoteStream stream) {
                        if (stream != null && isEligible(stream)) {
                            // Only streams that hold a subscription are touched. One whose stored
                            // option has video is resubscribed with audio off, and any other is
                            // unsubscribed.
                            if (stream.subscription != null) {
                                SubscribeOption subOptions = stream.subscribeOption;
                                if (subOptions != null && subOptions.video) {
                                    subOptions.audio = false;
                                    subOptions.minPorts = client.getOptions().minPorts;
                                    client.getSubscriber().subscribe(stream, subOptions, null);
                                } else {
                                    // Passes immediately as true; ScheduledStreamSubscriber maps
                                    // that to a schedule delay of 0 rather than 500.
                                    client.getSubscriber().unsubscribe(stream, true);
                                }
                            }
                        }
                        return false;
                    }
                });
            }
        } else {
            // Mirrors the visitor branch above for the getRemoteStreams list.
            for (MoziRemoteStream stream : client.getRemoteStreams()) {
                if (stream != null && isEligible(stream)) {
                    if (stream.subscription != null) {
                        SubscribeOption subOptions = stream.subscribeOption;
                        if (subOptions != null && subOptions.video) {
                            subOptions.audio = false;
                            subOptions.minPorts = client.getOptions().minPorts;
                            client.getSubscriber().subscribe(stream, subOptions, null);
                        } else {
                            client.getSubscriber().unsubscribe(stream, true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void enableAudio(final boolean enable) {
        DDLog.d("AudioSubscribeSFUStrategy", "enable audio " + enable);
        // Stored before the walk so that subscriptions completing later also apply the new value.
        this.enabledAudio = enable;

        if (optimizeV2) {
            if (client != null) {
                client.visitRemoteStreams(new Visitor<MoziRemoteStream>() {
                    @Override
                    public boolean visit(MoziRemoteStream stream) {
                        if (stream != null && isEligible(stream)) {
                            // Only eligible streams are toggled; mixed streams and the client's
                            // own streams keep their state.
                            stream.setAudioEnabled(enabledAudio);
                        }
                        return false;
                    }
                });
            }
        } else {
            for (MoziRemoteStream stream : client.getRemoteStreams()) {
                if (stream != null && isEligible(stream)) {
                    stream.setAudioEnabled(enable);
                }
            }
        }
    }

    @Override
    public final boolean isAudioEnabled() {
        return enabledAudio;
    }

    @Override
    public final boolean isAudioSubscribed() {
        if (optimizeV2) {
            if (client != null) {
                // A one-element array carries the result out of the anonymous visitor, because
                // captured locals must be effectively final.
                final boolean[] subscribed = {false};
                client.visitRemoteStreams(new Visitor<MoziRemoteStream>() {
                    @Override
                    public boolean visit(MoziRemoteStream stream) {
                        // A stream counts only if it is eligible, subscribed, and its stored
                        // option has audio on; a single such stream makes the result true.
                        boolean matched = stream != null && isEligible(stream)
                                && stream.subscription != null && stream.subscribeOption != null && stream.subscribeOption.audio;
                        if (matched) {
                            subscribed[0] = true;
                        }
                        return matched;
                    }
                });
                return subscribed[0];
            }
        } else {
            for (MoziRemoteStream stream : client.getRemoteStreams()) {
                if (stream != null && isEligible(stream)
                        && stream.subscription != null && stream.subscribeOption != null && stream.subscribeOption.audio) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onStreamAdded(MoziRemoteStream stream) {
        // New eligible streams are subscribed as they appear, with no callback, through the same
        // path that subscribe2 uses for unsubscribed streams.
        if (stream != null && isEligible(stream)) {
            subscribeAudioOnly(stream, null);
        }
    }
}

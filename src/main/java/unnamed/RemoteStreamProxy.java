/*
 * Presents a remote conference stream behind an IPC boundary as a local IRemoteStream. Observer,
 * status and receiving-state calls are forwarded to the wrapped stream. Origin, type and the video
 * subscription config are cached after the first lookup, unless the constructor already supplied
 * them. Video sinks are bridged through VideoSinkProxy: attach registers an IPC channel, asks the
 * remote to attach a sink that writes into it, and records the pair so detach can undo both sides.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.mozi.VideoSink;

import owt.base.OWT;
import owt.base.RemoteStream;
import owt.base.Stream;
import owt.base.ipc.IPCContext;
import owt.base.utils.OwtCheck;
import owt.conference.api.IRemoteStream;
import owt.conference.ipc.host.OwtClientRemoteProxy;
import owt.conference.ipc.interfaces.OwtClientRemote;

public class RemoteStreamProxy extends StreamProxy implements IRemoteStream {

    private OwtClientRemoteProxy remoteProxy;
    private IPCContext ipcContext;
    private OwtClientRemote remote;
    private IRemoteStream remoteStream;
    /**
     * Maps each caller sink to its bridge, with at most one bridge per sink; attach checks this
     * map and detach removes from it.
     */
    private Map<VideoSink, VideoSinkProxy> sinkProxies = new HashMap<>();

    private String origin;
    private String type;
    private RemoteStreamSettings.VideoSubscriptionConfig videoSubscriptionConfig;

    public RemoteStreamProxy(OwtClientRemoteProxy remoteProxy,
                             IPCContext ipcContext,
                             OwtClientRemote remote,
                             IRemoteStream remoteStream,
                             String id,
                             String origin,
                             String type,
                             Stream.StreamSourceInfo streamSourceInfo,
                             RemoteStreamSettings.VideoSubscriptionConfig videoSubscriptionConfig) {
        super(remoteStream, id, streamSourceInfo);
        this.remoteProxy = remoteProxy;
        this.ipcContext = ipcContext;
        this.remote = remote;
        this.remoteStream = remoteStream;
        this.origin = origin;
        this.type = type;
        this.videoSubscriptionConfig = videoSubscriptionConfig;
    }

    @Override
    public String origin() {
        // A null value, whether passed in or not yet fetched, triggers one call to the wrapped
        // stream; later calls return the cached value.
        if (origin == null) {
            origin = remoteStream.origin();
        }

        return origin;
    }

    @Override
    public String type() {
        if (type == null) {
            type = remoteStream.type();
        }

        return type;
    }

    @Override
    public void addObserver(RemoteStream.StreamObserver streamObserver) {
        remoteStream.addObserver(streamObserver);
    }

    @Override
    public void removeObserver(RemoteStream.StreamObserver streamObserver) {
        remoteStream.removeObserver(streamObserver);
    }

    @Override
    public RemoteStream.StreamStatus getAudioStatus() {
        return remoteStream.getAudioStatus();
    }

    @Override
    public RemoteStream.StreamStatus getVideoStatus() {
        return remoteStream.getVideoStatus();
    }

    @Override
    public boolean isAudioInStream(long mid) {
        return remoteStream.isAudioInStream(mid);
    }

    @Override
    public boolean isVideoInStream(long mid) {
        return remoteStream.isVideoInStream(mid);
    }

    @Override
    public RemoteStreamSettings.VideoSubscriptionConfig getVideoSubscriptionConfig() {
        if (videoSubscriptionConfig == null) {
            videoSubscriptionConfig = remoteStream.getVideoSubscriptionConfig();
        }

        return videoSubscriptionConfig;
    }

    @Override
    public RemoteStream.ReceivingState getReceivingState() {
        return remoteStream.getReceivingState();
    }

    @Override
    public void addSubscribeObserver(IRemoteStream.SubscribeObserver subscribeObserver) {
        remoteStream.addSubscribeObserver(subscribeObserver);
    }

    @Override
    public void removeSubscribeObserver(IRemoteStream.SubscribeObserver subscribeObserver) {
        remoteStream.removeSubscribeObserver(subscribeObserver);
    }

    @Override
    public void attach(VideoSink videoSink) {
        // Defaults to no mirroring, and from there to native buffers through the three-argument
        // overload.
        attach(videoSink, false);
    }

    @Override
    public void attach(VideoSink videoSink, boolean mirror) {
        attach(true, videoSink, mirror);
    }

    @Override
    public void attach(boolean nativeBuffer, VideoSink videoSink, boolean mirror) {
        if (nativeBuffer) {
            // With native buffers, the OWT instance is initialised with the host proxy's context
            // before the sink bridge is built.
            OWT.getInstance().initialise(remoteProxy.context);
        }

        VideoSinkProxy sinkProxy = sinkProxies.get(videoSink);
        if (sinkProxy != null) {
            // Attaching the same sink twice reports a failed check and keeps the existing bridge
            // instead of opening a second channel.
            OwtCheck.check(false, "remote stream proxy has attached");
            return;
        }

        sinkProxy = new VideoSinkProxy(ipcContext,
                videoSink, nativeBuffer);
        // The bridge's channel id is handed to the remote so the remote-side sink can send frames
        // into the bridge's packet callback; the returned sink is kept for detach.
        sinkProxy.remoteSink = remote.attachVideoSink(
                remoteStream,
                sinkProxy.channelId,
                nativeBuffer,
                mirror);

        sinkProxies.put(videoSink, sinkProxy);
    }

    @Override
    public void detach(VideoSink videoSink) {
        // A sink that was never attached is ignored. Otherwise the remote sink is detached from
        // the wrapped stream and the bridge's IPC channel is unregistered.
        VideoSinkProxy sinkProxy = sinkProxies.remove(videoSink);
        if (sinkProxy != null) {
            remoteStream.detach(sinkProxy.remoteSink);
            sinkProxy.ipcContext.unregisterChannel(sinkProxy.channelId);
        }
    }
}

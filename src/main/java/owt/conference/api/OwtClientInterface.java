package owt.conference.api;

import java.util.List;

import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.WindowRotationContextHelper;

import owt.base.ActionCallback;
import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.OwtSessionConfig;
import owt.base.VideoCapturer;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;
import owt.base.api.IFileRotatingLogSink;
import owt.base.api.ILocalStream;
import owt.base.api.IStream;
import owt.base.cache.IOwtCachePoolCtl;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.utils.SdkStatsList;
import owt.base.utils.Visitor;
import owt.conference.PeerConnectionChannelVisitor;

import unnamed.SubscriptionOptions;
import unnamed.EncodingParams;
import unnamed.BindOptions;

/**
 * Main conference client API: joining and leaving, publishing, subscribing, rendering and watching
 * room events through OwtClientObserver.
 */
public interface OwtClientInterface {

    /**
     * Registered through setStatsCallback; each call delivers one SdkStatsList.
     */
    interface StatsCallback {
        void onStats(SdkStatsList statsResult);
    }

    /**
     * The only three connection states a room can be in.
     */
    enum RoomStates{
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }

    interface OwtClientObserver{

        /**
         * Gives the server status code when the connection is lost; reconnect attempts are
         * reported separately through onServerReconnecting.
         */
        void onServerDisconnected(McsCode currentServerStatusCode);

        /**
         * When new remote stream added, there will be this event.
         * @param stream Current remote stream.
         */
        void onStreamAdded(IRemoteStream stream);

        /**
         * If reconnect will be triggered when socket connection is connect failed or
         * occur exception or connection is been abnormal closed..
         */
        void onServerReconnecting();

        /**
         * message received callback
         */
        void onMessageReceived(String senderId, String targetId, String message);

        /**
         * new participant joined
         */
        void onParticipantJoined(IParticipant participant);

        void onMcsEvent(McsEvent mcsEvent);
    }

    /**
     * @methods: use this function to add listener
     */
    void addObserver(OwtClientObserver observer);

    /**
     * @methods: use this function to remove listener
     */
    void removeObserver(OwtClientObserver observer);

    /**
     * @methods: Return the value of the attributes of the room.
     */
    OwtSessionConfig getOwtSessionConfig();

    /**
     * Interval is in milliseconds, for example 2000 for a report every two seconds.
     */
    void updateStatsInterval(long intervalInMS);

    void setStatsCallback(StatsCallback callback);

    boolean supportSignalTransaction();

    /**
     * General string key and value setting; updateMcsProperty is the deprecated form that takes a
     * boolean value.
     */
    void setProperty(String key, String value);

    int playTone(int toneID);

    @Deprecated
    void updateMcsProperty(String key, boolean value);

    /**
     * Creates a rotating file log sink named by loggerName, limited by maxLines and filtered at
     * the given severity.
     */
    IFileRotatingLogSink getFileRotatingLogSink(String loggerName, int maxLines, Logging.Severity level);

    /**
     * get the networkSignaling's McsSelfID
     */
    public String getSelfPid();

    /**
     * get the networkSignaling's serverUrl, may be null if not joined yet
     */
    String getServerIp();

    /**
     * join the conference room
     * @param tokenServer The tokenServer url which is used to verify join request.
     * @param createTokenBody the token string body which you may get from your server, or mcs-server directly.
     * @param joinCallback callback used to indicate current operation is return with reject or join new conference then
     */
    void join(String tokenServer, String createTokenBody, ActionCallback joinCallback);

    /**
     * get audio processing control interface
     */
    IAudioProcessCtl getAudioProcessingCtl();

    /**
     * get audio devices control interface
     */
    IAudioDeviceCtl  getAudioDeviceCtl();

    /**
     * get owt processor's cache pool control interface
     */
    IOwtCachePoolCtl getOwtCachePoolCtl();



    /**
     * The result comes back as a Boolean through the callback; unbind takes a clear flag for the
     * target.
     */
    void bind(IRenderTarget target, IStream stream, BindOptions options, ActionCallback<Boolean> callback);

    void unbind(IRenderTarget target, boolean clear);

    /**
     * This is a self conference id, which is used to monitor current SDK working environment.
     * User should be carefull be cause this is not a IStream's id, client use this id or input
     * wrong ID, that may trigger some unexpected error.
     * @return owt client's self stream id which is always different with other conference participants.
     */
    String getConfId();

    void addChannelEventInterceptor(ChannelEventInterceptor interceptor);

    /**
     * Gain is a float set per stream id.
     */
    void setStreamVolumeGain(String streamId,float volume);

    /**
     *
     * @param videoCapturer the video capturer of the stream
     * @param audioConstraints constraints for local audio stream
     * @return the audio stream
     */
    ILocalStream createLocalStream(VideoCapturer videoCapturer, MediaConstraints.AudioTrackConstraints audioConstraints);

    /**
     * add the stream to be transmitted to remote
     * @param publishStream It can be LocalMediaCaptureStream or a new created LocalStream for specialty control.
     * @param publishOptions The options for the audio stream encoding
     * @param callback Callback support for current operation, indicate API status and result, i
     *                 f return value is callback.onError(), that mean current API call will
     *                 result in unexpected failure.
     */
    void publish(ILocalStream publishStream, EncodingParams publishOptions,
                                 ActionCallback<IPublication> callback);

    /**
     * all the real data transmission will be start
     * @param stream It can be LocalMediaCaptureStream or a new created LocalStream for specialty control.
     * @param options specific parameters for subscribe.
     * @param callback Callback support for current operation, indicate API status and result, i
     *                 f return value is callback.onError(), that mean current API call will
     *                 result in unexpected failure.
     */
    void subscribe(IRemoteStream stream, SubscriptionOptions options,ActionCallback<ISubscription> callback);

    /**
     * Scheduled form of subscribe using SubscriptionParams; SubscriptionParams.compare tells
     * whether a new set changes media kinds or only format.
     */
    void scheduleSubscribe(IRemoteStream stream,
                                   SubscriptionParams params,
                                   ActionCallback<ISubscription> callback);

    /**
     * immediately chooses whether the unsubscribe happens now rather than being scheduled.
     */
    void scheduleUnSubscribe(IRemoteStream stream,boolean immediately);

    /**
     * Cancels a subscribe scheduled for this stream.
     */
    void cancelSubscribe(IRemoteStream stream);

    /**
     * query the remote participant
     *
     * @param userIds the remote participants
     */
    void queryParticipantInfo(List<String> userIds);

    /**
     * close the peerconnection and media stream
     */
    void leave();

    /**
     * A participant should call it's NetworkSignaling's close function to disconnect from chat server.
     */
    void close();

    /**
     * use this function to get current process's visitor
     * @param visitor
     */
    void visitParticipants(Visitor<IParticipant> visitor);

    /**
     * use this function to get current process's visitor
     * @param visitor
     */
    void visitRemoteStreams(Visitor<IRemoteStream> visitor);


    void setWindowContext(WindowRotationContextHelper.WindowContext windowContext);

    /**
     * Deprecated visitor over peer connection channels, kept alongside the participant and stream
     * visitors.
     */
    @Deprecated
    void visitPeerConnectionChannel(PeerConnectionChannelVisitor visitor);

    boolean isConnected();

}

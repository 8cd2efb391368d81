/*
 * Operations the host invokes on the remote client. They cover init with the config objects,
 * joining, leaving and closing, and factories for captures, effects, renders, local streams, audio
 * and logging helpers. Publish, subscribe and bind calls are included too. Long-running calls
 * report through an ActionCallback, which ActionCallbackSerializer sends out as an id and rebuilds
 * on the other side as a one-shot proxy. The callback's type argument is used to rebuild the
 * result.
 */
package owt.conference.ipc.interfaces;

import android.content.Intent;

import java.io.Serializable;
import java.util.List;

import org.webrtc.mozi.CameraVideoCapturer;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.VideoSink;
import org.webrtc.mozi.WindowRotationContextHelper;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;
import owt.base.OwtClientConfig;
import owt.base.OwtSessionConfig;
import owt.base.VideoCapturer;
import owt.base.api.IAudioProcessAndDeviceCtlWrap;
import owt.base.api.IAudioRecordThread;
import owt.base.api.IFileRotatingLogSink;
import owt.base.api.ILocalStream;
import owt.base.api.IStream;
import owt.base.cache.IOwtCachePoolCtl;
import owt.conference.PeerConnectionChannelVisitor;
import owt.conference.api.BeautifyEffect;
import owt.conference.api.BeautifyStrategy;
import owt.conference.api.ICameraVideoCapture;
import owt.conference.api.IPublication;
import owt.conference.api.IRemoteStream;
import owt.conference.api.IRenderTarget;
import owt.conference.api.IScreenVideoCapture;
import owt.conference.api.ISubscription;
import owt.conference.api.IYuvVideoCapturer;
import owt.conference.api.SubscriptionParams;
import owt.conference.api.VirtualBgEffect;

import unnamed.SubscriptionOptions;
import unnamed.EncodingParams;
import unnamed.BindOptions;

public interface OwtClientRemote {
    @Deprecated
    void updateMcsProperty(String key, boolean remove);

    /**
     * The ConfConfigIPC carries the stats and log channel ids. The reply carries the webrtc log
     * channel id and a launch time.
     */
    InitResponse init(ConfConfigIPC configIPC, OwtSessionConfig owtSessionConfig, OwtClientConfig owtClientConfig, WindowRotationContextHelper.WindowContext windowContext);

    /**
     * ConfInfo is the type argument that ActionCallbackSerializer uses to rebuild the join result
     * on the caller's side.
     */
    void join(String token, String reconnectionTicket, ActionCallback<ConfInfo> actionCallback);

    void leave();

    void close();

    void queryParticipantInfo(List<String> participantIds);

    BeautifyEffect createBeautifyEffect(BeautifyStrategy beautifystrategy);

    VirtualBgEffect createVirtualBgEffect(VirtualBgEffect.VirtualBgOptions virtualBgOptions);

    int playTone(int type);

    ICameraVideoCapture createCameraVideoCapture(ICameraVideoCapture.CameraCaptureOptions cameraCaptureOptions, CameraVideoCapturer.CameraEventsHandler cameraEventsHandler);

    IYuvVideoCapturer.IYuvVideoCapturerWrap createYuvVideoCapture(int width, int height, int fps);

    IScreenVideoCapture createScreenVideoCapture(Intent mediaProjectionIntent, int width, int height, int fps);

    ILocalStream createLocalStream(MediaConstraints.AudioTrackConstraints audioTrackConstraints, VideoCapturer videoCapturer);

    /**
     * As with join, IPublication is the type used to rebuild the published result.
     */
    void publish(ILocalStream localStream, EncodingParams encodingParams, ActionCallback<IPublication> actionCallback);

    boolean supportSignalTransaction();

    void scheduleSubscribe(IRemoteStream remoteStream, SubscriptionParams subscriptionParams, ActionCallback<ISubscription> actionCallback);

    void cancelSubscribe(IRemoteStream remoteStream);

    void subscribe(IRemoteStream remoteStream, SubscriptionOptions codecParameters, ActionCallback<ISubscription> actionCallback);

    void unbind(IRenderTarget renderTarget, boolean soft);

    /**
     * The Boolean type argument means the result crosses back as a Boolean after deserialization.
     */
    void bind(IRenderTarget renderTarget, IStream stream, BindOptions scalingOptions, ActionCallback<Boolean> callback);

    void scheduleUnSubscribe(IRemoteStream remoteStream, boolean soft);

    IRemoteVideoEglRender createEglRender();

    boolean isConnected();

    VideoSink attachVideoSink(IStream stream, String threadName, boolean clearOther, boolean includeAudio);

    void setProperty(String key, String value);

    void setStreamVolumeGain(String streamId, float value);

    void updateStatsInterval(long interval);

    void visitPeerConnectionChannel(PeerConnectionChannelVisitor visitor);

    IAudioProcessAndDeviceCtlWrap getAudioProcessAndDeviceCtlWrap();

    /**
     * The callback is declared raw, so unlike the others it carries no type argument for
     * ActionCallbackSerializer. The serializer then uses a null type for the result.
     */
    IAudioRecordThread getScreenAudioRecordThread(Intent mediaProjectIntent, String parterId, int sampleRate, int channelCount, ActionCallback callback);

    IFileRotatingLogSink getFileRotatingLogSink(String logDir, int maxFileSize, Logging.Severity severity);

    IOwtCachePoolCtl getOwtCachePoolControl();

    /**
     * Serializable reply of init. Its String and long fields keep it serializable across the
     * process boundary.
     */
    class InitResponse implements Serializable {
        public String webrtcLogChannelId;
        public long remoteProcessLaunchTime;
    }
}

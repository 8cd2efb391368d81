package unnamed;

import android.content.Intent;

import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.rpc.IRpc;
import com.alibaba.android.mcslive.services.CaptureService;
import com.alibaba.android.mcslive.services.PublishService;
import com.alibaba.android.mcslive.services.ScreencastService;
import com.alibaba.android.mcslive.services.SubscribeService;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.MoziLocalStream;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;
import com.alibaba.android.mozisdk.mozi.client.publish.IPublishListener;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.mozi.client.subscribe.ForwardMode;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.MediaConstraints;

import com.alibaba.android.rimet.extension.api.ApiModuleWrapper;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

/**
 * The services of one live session (capture, publish, subscribe, screen cast), keyed by their
 * interface; each works over the session's media client.
 * <p>
 * The same name also stands for the extension API factory of the native API service
 * (NativeApiServiceImpl, NativeApiRegister): made with no session, it holds the API modules its
 * registers add, by module name, under its config "exclusive_openApi_factory".
 */
public final class ApiFactory {
    private final ILiveSession session;
    private final McsClientInterface client;
    private final IRpc rpc;
    private final Map<Class<?>, ApiService> apis = new ConcurrentHashMap<>();

    public ApiFactory(ILiveSession session, McsClientInterface client, IRpc rpc) {
        this.session = session;
        this.client = client;
        this.rpc = rpc;
    }

    public void init() {
        apis.put(CaptureService.class, new Capture());
        apis.put(PublishService.class, new Publish());
        apis.put(SubscribeService.class, new Subscribe());
        apis.put(ScreencastService.class, new Screencast());
    }

    public void release() {
        Screencast screencast = (Screencast) apis.get(ScreencastService.class);
        if (screencast != null && screencast.screencasting) {
            screencast.stopScreencast();
        }
        apis.clear();
    }

    @SuppressWarnings("unchecked")
    public <T extends ApiService> T getApi(Class<T> type) {
        return (T) apis.get(type);
    }

    private MoziLocalStream localStream(String streamId) {
        MoziCapturer capturer = client.getComponentManager().findCapturer(streamId);
        return capturer == null ? null : capturer.getMoziLocalStream();
    }

    private final class Capture implements CaptureService {
        private boolean beautify;

        public void setBeautifyEnabled(boolean enabled) {
            beautify = enabled;
        }

        public boolean isBeatifyEnabled() {
            return beautify;
        }

        public void startCapture(CaptureRequest request) {
        }

        public void stopCapture(String streamId) {
            MoziCapturer capturer = getCapturer(streamId);
            if (capturer != null) {
                capturer.stopVideoCapture();
            }
        }

        public void addCapturer(MoziCapturer capturer) {
            client.getComponentManager().addComponent(capturer);
        }

        public void removeCapturer(MoziCapturer capturer) {
            client.getComponentManager().removeComponent(capturer);
        }

        public MoziCapturer getCapturer(String streamId) {
            return client.getComponentManager().findCapturer(streamId);
        }
    }

    private final class Publish implements PublishService {
        private final List<IPublishListener> listeners = new CopyOnWriteArrayList<>();

        public <T> void startPublish(final PublishParams params, final DDCallback<T> callback) {
            client.getPublisher().startPublish(params.streamId, true, true, new DDCallback<PublishChannel>() {
                public void onSuccess(PublishChannel o) {
                    for (IPublishListener listener : listeners) {
                        listener.onPublishSuccess(params.streamId);
                    }
                    CallbackUtils3.notifySuccess(callback, null);
                }

                public void onFail(ErrorInfo error) {
                    CallbackUtils3.notifyFail(callback, error);
                }
            });
        }

        public void stopPublish(String streamId) {
            client.getPublisher().stopPublish(streamId);
        }

        public boolean isPublishing(String streamId) {
            return client.getPublisher().isPublishing(streamId);
        }

        public boolean setVideoMaxBitrate(String streamId, Integer maxBitrate) {
            return false;
        }

        public int getVideoPublishMaxBitrateConfig(String streamId) {
            return 0;
        }

        public void setDefaultMixStreamView(String streamId) {
        }

        public void mute(String streamId, MediaConstraints.TrackKind track, boolean on, DDCallback callback) {
            MoziLocalStream stream = localStream(streamId);
            if (stream == null) {
                CallbackUtils3.notifyFail(callback, ErrorInfo.create("no local stream of " + streamId));
                return;
            }
            if (track == MediaConstraints.TrackKind.AUDIO) {
                stream.setAudioEnabled(!on);
            } else if (on) {
                stream.getStream().disableVideo();
            } else {
                stream.getStream().enableVideo();
            }
            CallbackUtils3.notifySuccess(callback, null);
        }

        public void mixAudioStreamUpdate(String streamId, DDCallback<MoziConfCommonResult> callback) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.create("audio mix not supported"));
        }

        public void addPublishListener(IPublishListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removePublishListener(IPublishListener listener) {
            listeners.remove(listener);
        }

        public void requestScreenSharing(DDCallback<Boolean> callback) {
            getApi(ScreencastService.class).requestScreenSharing(callback);
        }
    }

    private final class Subscribe implements SubscribeService {
        private boolean mcuAudio = true;

        public void subscribe(ConfStream stream, SubscribeOption option, DDCallback callback) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.create("live streams are subscribed globally"));
        }

        public void subscribeGlobal() {
            client.subscribeAudio(null);
        }

        public void unsubscribe(ConfStream stream, boolean observer) {
        }

        public void unsubscribeGlobal() {
            client.unsubscribeAudio();
        }

        public void setAudioForwardMode(ForwardMode mode) {
            client.applyAudioForwardMode(mode);
        }

        public ForwardMode getForwardMode() {
            return client.getAudioForwardMode();
        }

        public void setMcuAudioEnabled(boolean cloudMixEnabled) {
            mcuAudio = cloudMixEnabled;
        }

        public boolean isMcuAudioEnabled() {
            return mcuAudio;
        }
    }

    private final class Screencast implements ScreencastService {
        private final List<ScreencastObserver> observers = new CopyOnWriteArrayList<>();
        private final List<AudioShareObserver> audioObservers = new CopyOnWriteArrayList<>();
        boolean screencasting;
        private boolean audioSharing;

        private void setScreencasting(boolean on) {
            screencasting = on;
            for (ScreencastObserver observer : observers) {
                observer.onScreencastChange(on);
            }
        }

        private void setAudioSharing(boolean on) {
            audioSharing = on;
            for (AudioShareObserver observer : audioObservers) {
                observer.onAudioShareChange(on);
            }
        }

        public boolean isScreencasting() {
            return screencasting;
        }

        public void addScreencastObserver(ScreencastObserver observer) {
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }

        public void removeScreencastObserver(ScreencastObserver observer) {
            observers.remove(observer);
        }

        public void addAudioShareObserver(AudioShareObserver observer) {
            if (observer != null && !audioObservers.contains(observer)) {
                audioObservers.add(observer);
            }
        }

        public void removeAudioShareObserver(AudioShareObserver observer) {
            audioObservers.remove(observer);
        }

        public boolean isAudioSharing() {
            return audioSharing;
        }

        public boolean isSupportAudioShare() {
            return client.getScreenCaster().isSupportScreenCastAudio();
        }

        public void startScreenCast(ScreenCaster.ScreenCastParams params, final DDCallback callback) {
            client.getScreenCaster().startScreenCast(params, new DDCallback<Object>() {
                public void onSuccess(Object o) {
                    setScreencasting(true);
                    CallbackUtils3.notifySuccess(callback, o);
                }

                public void onFail(ErrorInfo error) {
                    CallbackUtils3.notifyFail(callback, error);
                }
            });
        }

        public void startScreencast(Intent data, DDCallback callback) {
            ScreenCaster.ScreenCastParams params = new ScreenCaster.ScreenCastParams();
            params.intent = data;
            startScreenCast(params, callback);
        }

        public void stopScreencast() {
            client.getScreenCaster().stopScreenCast();
            setScreencasting(false);
        }

        public void startAudioShare(final DDCallback<Object> callback) {
            client.getScreenCaster().enableAudioShare(new DDCallback<Object>() {
                public void onSuccess(Object o) {
                    setAudioSharing(true);
                    CallbackUtils3.notifySuccess(callback, o);
                }

                public void onFail(ErrorInfo error) {
                    CallbackUtils3.notifyFail(callback, error);
                }
            });
        }

        public void stopAudioShare() {
            client.getScreenCaster().disableAudioShare();
            setAudioSharing(false);
        }

        /** The anchor owns the live's screen: sharing is granted unless the session is gone. */
        public void requestScreenSharing(DDCallback<Boolean> callback) {
            CallbackUtils3.notifySuccess(callback, session.getState() != ILiveSession.LiveState.Ended);
        }
    }

    /** The extension API factory's config (its "apiRegister" slot names the registers). */
    public RawConfig context;

    /** Whether the registers the config names have added their modules. */
    public volatile boolean initialized;

    private final Map<String, ApiModuleWrapper> apiWrappers = new ConcurrentHashMap<>();

    /** The extension API factory, with the config the plug-in framework keeps for it. */
    public ApiFactory() {
        this(null, null, null);
        ConfigManager6 manager = ConfigManager6.getInstance();
        context = manager == null ? null : manager.getConfig("exclusive_openApi_factory");
    }

    /** The module registered under the name, wrapped for its actions; null for none. */
    public ApiModuleWrapper getApiWrapper(String apiModule) {
        return apiModule == null ? null : apiWrappers.get(apiModule);
    }

    /** A register adds a module under its name (NativeApiRegister.registerApi). */
    public void registerApi(String apiModule, ApiModule module) {
        if (apiModule != null && module != null) {
            apiWrappers.put(apiModule, new ApiModuleWrapper(module));
        }
    }
}

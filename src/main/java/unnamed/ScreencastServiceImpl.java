package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ScreencastService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Self's screen share and the device's sound with it, through the MCS client's screen caster. */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
public final class ScreencastServiceImpl extends BaseService implements ScreencastService {
    private final IConfSession confSession;
    private final List<ScreencastObserver> screencastObservers = new CopyOnWriteArrayList<>();
    private final List<AudioShareObserver> audioShareObservers = new CopyOnWriteArrayList<>();
    private boolean screencasting;
    private boolean audioSharing;
    private boolean audioMusicMode;

    public ScreencastServiceImpl(Context context, IConfSession confSession) {
        this.confSession = confSession;
    }

    private ScreenCaster caster(DDCallback callback) {
        if (rejectIfDestroyed(callback)) {
            return null;
        }
        McsClientInterface client = confSession.getMcsClient();
        ScreenCaster caster = client == null ? null : client.getScreenCaster();
        if (caster == null) {
            CallbackUtil.notifyFail(callback, ErrorInfo.create("no screen caster"));
        }
        return caster;
    }

    public final boolean isScreencasting() {
        return screencasting;
    }

    public final void addScreencastObserver(ScreencastObserver observer) {
        if (observer != null && !screencastObservers.contains(observer)) {
            screencastObservers.add(observer);
        }
    }

    public final void removeScreencastObserver(ScreencastObserver observer) {
        screencastObservers.remove(observer);
    }

    private void setScreencasting(boolean on) {
        if (screencasting == on) {
            return;
        }
        screencasting = on;
        for (ScreencastObserver observer : screencastObservers) {
            observer.onScreencastChange(on);
        }
    }

    public final void startScreenCast(ScreenCaster.ScreenCastParams screenCastParams, final DDCallback callback) {
        ScreenCaster caster = caster(callback);
        if (caster == null) {
            return;
        }
        caster.startScreenCast(screenCastParams, new DDCallback() {
            public final void onSuccess(Object data) {
                setScreencasting(true);
                CallbackUtil.notifySuccess(callback, data);
            }

            public final void onFail(ErrorInfo error) {
                CallbackUtil.notifyFail(callback, error);
            }
        });
    }

    public final void stopScreencast() {
        ScreenCaster caster = caster(null);
        if (caster != null) {
            stopAudioShare();
            caster.stopScreenCast();
        }
        setScreencasting(false);
    }

    public final void requestScreenSharing(DDCallback<Boolean> callback) {
        IConfRpcService service = confSession.getConfRpcService();
        if (service == null) {
            CallbackUtil.notifyFail(callback, ErrorInfo.create("no app service"));
            return;
        }
        service.requestScreenSharing(confSession.getConfId(), forward(wrapCallback(callback)));
    }

    public final boolean isAudioSharing() {
        return audioSharing;
    }

    public final void addAudioShareObserver(AudioShareObserver observer) {
        if (observer != null && !audioShareObservers.contains(observer)) {
            audioShareObservers.add(observer);
        }
    }

    public final void removeAudioShareObserver(AudioShareObserver observer) {
        audioShareObservers.remove(observer);
    }

    private void setAudioSharing(boolean on) {
        if (audioSharing == on) {
            return;
        }
        audioSharing = on;
        for (AudioShareObserver observer : audioShareObservers) {
            observer.onAudioShareChange(on);
        }
    }

    public final void startAudioShare(final DDCallback<Object> callback) {
        ScreenCaster caster = caster(callback);
        if (caster == null) {
            return;
        }
        if (!screencasting || !caster.isSupportScreenCastAudio()) {
            CallbackUtil.notifyFail(callback, ErrorInfo.create("audio share not support"));
            return;
        }
        caster.enableAudioShare(new DDCallback() {
            public final void onSuccess(Object data) {
                setAudioSharing(true);
                CallbackUtil.notifySuccess(callback, data);
            }

            public final void onFail(ErrorInfo error) {
                CallbackUtil.notifyFail(callback, error);
            }
        });
    }

    public final void stopAudioShare() {
        if (!audioSharing) {
            return;
        }
        ScreenCaster caster = caster(null);
        if (caster != null) {
            caster.disableAudioShare();
        }
        setAudioSharing(false);
    }

    public final void saveAudioMusicMode(boolean musicMode) {
        this.audioMusicMode = musicMode;
    }

    public final void onDestroy() {
        stopScreencast();
        super.onDestroy();
    }
}

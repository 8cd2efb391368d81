package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.VoiceActiveDetectService;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The active speaker: the loudest of the speakers the media client reports, while detection is on. */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
public final class VoiceActiveDetectServiceImpl extends BaseService implements VoiceActiveDetectService,
        RtcClient.SpeakerObserver {
    private final IConfSession confSession;
    private final McsClientInterface client;
    private final List<OnActiveChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean detectEnable;
    private ConfMember activeMember;

    public VoiceActiveDetectServiceImpl(IConfSession confSession, McsClientInterface client) {
        this.confSession = confSession;
        this.client = client;
    }

    public void addListener(OnActiveChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnActiveChangeListener listener) {
        listeners.remove(listener);
    }

    public void setDetectEnable(boolean enable) {
        if (detectEnable == enable || isDestroyed()) {
            return;
        }
        detectEnable = enable;
        client.enableAudioVolumeMonitor(enable);
        RtcClient rtcClient = confSession.getClient();
        if (rtcClient == null) {
            return;
        }
        if (enable) {
            rtcClient.addSpeakerObserver(this);
        } else {
            rtcClient.removeSpeakerObserver(this);
        }
    }

    public boolean isServiceAvailable() {
        return client != null && !isDestroyed();
    }

    @Override
    public void onSpeakerChange(List<String> speakers) {
        if (speakers == null || speakers.isEmpty()) {
            return;
        }
        ConfMember member = confSession.getMemberByPid(speakers.get(0));
        if (member == null || member == activeMember) {
            return;
        }
        ConfMember old = activeMember;
        activeMember = member;
        for (OnActiveChangeListener listener : listeners) {
            listener.onActiveMemberChange(old, member);
        }
    }

    @Override
    public void onDestroy() {
        setDetectEnable(false);
        super.onDestroy();
    }
}

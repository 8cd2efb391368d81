package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.SpeakDetectService;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The members speaking now, from the media client's speaker reports (participant ids). */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class SpeakDetectServiceImpl extends BaseService implements SpeakDetectService, RtcClient.SpeakerObserver {
    private final IConfSession confSession;
    private final List<SpeakListener> listeners = new CopyOnWriteArrayList<>();
    private volatile List<ConfMember> speakers = Collections.emptyList();

    public SpeakDetectServiceImpl(IConfSession confSession) {
        this.confSession = confSession;
    }

    @Override
    public void onStart() {
        RtcClient client = confSession.getClient();
        if (client != null) {
            client.addSpeakerObserver(this);
        }
    }

    @Override
    public void onDestroy() {
        RtcClient client = confSession.getClient();
        if (client != null) {
            client.removeSpeakerObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public void onSpeakerChange(List<String> pids) {
        List<ConfMember> members = new ArrayList<>();
        if (pids != null) {
            for (String pid : pids) {
                ConfMember member = confSession.getMemberByPid(pid);
                if (member != null) {
                    members.add(member);
                }
            }
        }
        speakers = Collections.unmodifiableList(members);
        for (SpeakListener listener : listeners) {
            listener.onSpeakerChange(members);
        }
    }

    public void addListener(SpeakListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SpeakListener listener) {
        listeners.remove(listener);
    }

    public List<ConfMember> getSpeakers() {
        return speakers;
    }
}

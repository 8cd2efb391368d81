package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;
import com.alibaba.android.mozisdk.mozi.client.RtcParticipant;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps which participants are in a session's media room (participant id to uid), seeded from the
 * client once connected, and logs each join and leave with the room's size.
 */
public final class ParticipantTracker {
    private static final String TAG = "ParticipantTracker";
    private final IConfSession session;
    private final Map<String, String> participants = new LinkedHashMap<>();

    public ParticipantTracker(IConfSession session) {
        this.session = session;
    }

    public void start(RtcClient client) {
        List<RtcParticipant> remote = client == null ? null : client.getRemoteParticipants();
        if (remote != null) {
            for (RtcParticipant participant : remote) {
                trackJoin(participant);
            }
        }
    }

    public synchronized void trackJoin(RtcParticipant participant) {
        if (participant != null && participants.put(participant.getParticipantId(), participant.getUid()) == null) {
            DDLog.d(TAG, "join " + participant.getUid() + " conf=" + session.getConfId() + " size=" + participants.size());
        }
    }

    public synchronized void trackLeave(RtcParticipant participant) {
        if (participant != null && participants.remove(participant.getParticipantId()) != null) {
            DDLog.d(TAG, "leave " + participant.getUid() + " conf=" + session.getConfId() + " size=" + participants.size());
        }
    }
}

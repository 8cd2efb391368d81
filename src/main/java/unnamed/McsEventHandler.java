package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.NetworkQuality;
import com.alibaba.android.mozisdk.utils.DDLog;

import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;

/**
 * Turns the engine's remote network events (poor or good network of a participant, whose id the
 * event's detail names) into that member's network quality. Nothing is handled once released.
 */
public final class McsEventHandler {
    private final IConfSession session;
    private volatile boolean released;

    public McsEventHandler(IConfSession session) {
        this.session = session;
    }

    public void handleEvent(McsEvent event) {
        final NetworkQuality quality;
        if (event.code == McsCode.kMcsPoorRemoteNetwork.getCode()) {
            quality = NetworkQuality.Poor;
        } else if (event.code == McsCode.kMcsGoodRemoteNetwork.getCode()) {
            quality = NetworkQuality.Good;
        } else {
            return;
        }
        final String pid;
        try {
            pid = new JSONObject(event.detail).optString("participant_id", null);
        } catch (Exception e) {
            DDLog.w("McsEventHandler", "bad network event detail: " + event.detail);
            return;
        }
        MainHandler5.post(new Runnable() {
            @Override
            public void run() {
                if (released || pid == null) {
                    return;
                }
                ConfMember member = session.getMemberByPid(pid);
                if (member != null && !member.isSelf()) {
                    member.updateNetworkQuality(quality);
                }
            }
        });
    }

    public void release() {
        released = true;
    }
}

package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.utils.DDLog;

import org.webrtc.mozi.p2p.P2pSignaling;

/**
 * A one-to-one call both sides dial ("p2p" rtc mode). Its media runs on the conference client of
 * ConfSessionImpl: the point-to-point engine its signals were meant for (owt.p2p.P2PClient, a stand-in) is
 * not in the program, so a signal handed to the session is only kept as the call's latest.
 */
public class CallEachSession extends ConfSessionImpl {
    private volatile P2pSignaling lastSignal;
    /** The call's point-to-point client; none while the point-to-point engine is not in the program. */
    public owt.p2p.P2PClient p2pClient;

    public CallEachSession(Context context, SessionConfig config, ConfInfo info) {
        super(context, config, info);
    }

    public CallEachSession(Context context, SessionConfig config, ConfInfo info, AccessInfo accessInfo) {
        this(context, config, info);
        setAccessInfo(accessInfo);
    }

    /** The call's access from the server; an incoming call is shown once it is known. */
    @Override
    public void setAccessInfo(AccessInfo accessInfo) {
        super.setAccessInfo(accessInfo);
        if (accessInfo != null && getCause() == ConfCause.Incoming) {
            changeState(ConfState.Incoming);
        }
    }

    public void transportSignal(P2pSignaling signaling) {
        if (signaling != null) {
            DDLog.d("CallEachSession", "signal " + signaling.method + " of " + signaling.callId);
            lastSignal = signaling;
        }
    }
}

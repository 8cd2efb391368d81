package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The conference calls ringing now; a call stops ringing when its session leaves Incoming. */
public final class IncomingCallManager {
    private static final IncomingCallManager INSTANCE = new IncomingCallManager();
    private final List<IncomingCallerInfo> calls = new CopyOnWriteArrayList<>();

    public static IncomingCallManager get() {
        return INSTANCE;
    }

    public void add(IncomingCallerInfo info) {
        for (IncomingCallerInfo call : calls) {
            if (call.session.getState() != IConfSession.ConfState.Incoming) {
                calls.remove(call);
            }
        }
        calls.add(info);
    }

}

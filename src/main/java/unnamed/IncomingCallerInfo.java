package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.object.McsUserInfo;

/** Who calls in a ringing conference; the profile may be missing. */
public final class IncomingCallerInfo {
    public final IConfSession session;
    public final McsUserInfo caller;

    private IncomingCallerInfo(IConfSession session, McsUserInfo caller) {
        this.session = session;
        this.caller = caller;
    }

    public static IncomingCallerInfo create(IConfSession session, McsUserInfo caller) {
        return new IncomingCallerInfo(session, caller);
    }
}

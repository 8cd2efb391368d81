package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** Whether a conference session is one to show things over: there is one and it has not ended. */
public final class SessionValidator {

    private SessionValidator() {
    }

    public static boolean isValid(IConfSession session) {
        return session != null && session.getState() != IConfSession.ConfState.Ended;
    }
}

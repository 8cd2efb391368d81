package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** Notes on the session which page state its conference page is in (10: the incoming page shows). */
public final class ConfStateUpdater {
    private final IConfSession session;

    private ConfStateUpdater(IConfSession session) {
        this.session = session;
    }

    public static ConfStateUpdater of(IConfSession session) {
        return new ConfStateUpdater(session);
    }

    public void updateState(int state) {
        if (session != null && session.getLocalExtension() != null) {
            session.getLocalExtension().put("conf_page_state", String.valueOf(state));
        }
    }
}

package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** Runs its task when the session reaches Running; released, it no longer listens. */
public final class ConfStateWatcher implements IConfSession.ConfStateListener {
    private IConfSession session;
    private Runnable onRunning;

    public ConfStateWatcher(IConfSession session, Runnable onRunning) {
        this.session = session;
        this.onRunning = onRunning;
    }

    @Override
    public void onStateChange(IConfSession.ConfState from, IConfSession.ConfState to) {
        if (to == IConfSession.ConfState.Running && onRunning != null) {
            onRunning.run();
        }
    }

    public void release() {
        if (session != null) {
            session.removeConfStateListener(this);
        }
        session = null;
        onRunning = null;
    }
}

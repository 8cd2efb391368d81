package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** A piece of what a conference session does, attached to the session while it lasts. */
public abstract class ConfBehavior {
    protected IConfSession session;

    public void attach(IConfSession confSession) {
        session = confSession;
        onCreate(confSession);
        onStart();
    }

    public void onStart() {
    }

    public void onStateChange(IConfSession.ConfState from, IConfSession.ConfState to) {
    }

    public void detach() {
        destroyed = true;
        onDestroy();
    }

    private boolean destroyed;

    /** The behaviour is attached to the session, before it starts. */
    public void onCreate(IConfSession confSession) {
    }

    /** The behaviour is detached: the session ended. */
    public void onDestroy() {
    }

    public IConfSession getConfSession() {
        return session;
    }

    /** Whether the session this behaviour followed has ended. */
    public boolean isDestroyed() {
        return destroyed;
    }

    /** The session is up: it reached the running state. */
    public void onReady() {
    }
}

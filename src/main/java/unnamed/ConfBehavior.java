package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** A piece of what a conference session does, attached to the session while it lasts. */
public abstract class ConfBehavior {
    protected IConfSession session;

    public void attach(IConfSession confSession) {
        session = confSession;
        onStart();
    }

    public void onStart() {
    }

    public void onStateChange(IConfSession.ConfState from, IConfSession.ConfState to) {
    }

    public void detach() {
    }
}

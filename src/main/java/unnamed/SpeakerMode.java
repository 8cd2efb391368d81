package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * One way the speaker view shows its member (the active speaker's video, a shared screen). The
 * view attaches each mode once, resumes only the current one and releases all when it goes.
 */
public abstract class SpeakerMode {
    protected Activity activity;
    protected ViewGroup rootView;
    protected IConfSession session;
    protected boolean resumed;

    public void attach(Activity activity, ViewGroup rootView, IConfSession session) {
        this.activity = activity;
        this.rootView = rootView;
        this.session = session;
    }

    public void resume(Object arg) {
        resumed = true;
    }

    public void pause(Object arg) {
        resumed = false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void release() {
        pause(null);
        activity = null;
        rootView = null;
        session = null;
    }
}

package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

/**
 * A session's collaborative (shared document) mode: which mode it is in, and the way into the
 * document picker that starts one. One per session (SessionExtension).
 */
public class CollaborativeModeManager extends SessionExtension {
    /** The document picker mini app; the chosen document comes back over its channel. */
    private static final String DOC_SELECT_URL = "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=YOUR_MINI_APP_ID&ddMode=push&mainTask=true&page=pages%2Fchoose-list%2Findex";

    private int mode;
    private CollaborativeInfo2 selfNode;
    private final java.util.List<ICollaborativeManager.CollaborativeChangedListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<ICollaborativeManager.ModeChangeListener> modeChangeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static CollaborativeModeManager getInstance(IConfSession session) {
        return SessionExtension.getOrCreate(session, CollaborativeModeManager.class);
    }

    public void addCollaborativeListener(ICollaborativeManager.CollaborativeChangedListener listener) {
        listeners.add(listener);
    }

    public void removeCollaborativeListener(ICollaborativeManager.CollaborativeChangedListener listener) {
        listeners.remove(listener);
    }

    public void addCollaborativeChangedListener(ICollaborativeManager.CollaborativeChangedListener listener) {
        addCollaborativeListener(listener);
    }

    public void removeCollaborativeChangedListener(ICollaborativeManager.CollaborativeChangedListener listener) {
        removeCollaborativeListener(listener);
    }

    /** The node of the document shared in the meeting (self's share is the one known here); null while none. */
    public CollaborativeInfo2 getCollaborativeNode() {
        return selfNode;
    }

    /** The node of the document self shares; null while self shares none. */
    public CollaborativeInfo2 getSelfNode() {
        return selfNode;
    }

    public void addModeChangeListener(ICollaborativeManager.ModeChangeListener listener) {
        modeChangeListeners.add(listener);
    }

    public void removeModeChangeListener(ICollaborativeManager.ModeChangeListener listener) {
        modeChangeListeners.remove(listener);
    }

    public void enter(int mode) {
        this.mode = mode;
        for (ICollaborativeManager.ModeChangeListener listener : modeChangeListeners) {
            listener.onModeChange(mode);
        }
    }

    /** Whether the meeting offers collaborative mode at all; every meeting here does. */
    public boolean isCollaborativeEnabled() {
        return true;
    }

    public boolean isCollaborativeActive() {
        return mode != 0;
    }

    public void stopCollaborative() {
        enter(0);
    }

    public void startShareDocument(Activity activity) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        MainModuleInterface.getInstance().navigate(activity, Uri.parse(DOC_SELECT_URL), (Bundle) null);
    }
}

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
    /** The conference's server-driven sharing (follow rules, banners); null while it has none. */
    public ICollaborativeManager delegate;
    private CollaborativeInfo collaborativeInfo;
    private CollaborativeInfo2 presentingNode;
    private ICollaborativeManager.ICollaborativeFullView fullView;
    /** The meeting screen, which shows the page of each mode entered; null while it is paused. */
    private com.alibaba.android.teleconf.mozi.v3.conf.collaborative.ICollaborativeModeController modeController;
    private ICollaborativeManager.State state = ICollaborativeManager.State.IDLE;
    private final java.util.List<ICollaborativeManager.CollaborativeChangedListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<ICollaborativeManager.ModeChangeListener> modeChangeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<ICollaborativeManager.OnStateChangedListener> stateChangedListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static CollaborativeModeManager getInstance(IConfSession session) {
        return SessionExtension.getOrCreate(session, CollaborativeModeManager.class);
    }

    /**
     * The session's flash sharing becomes the delegate; the node it shares (self's or another's)
     * becomes the presented one, and the listeners are told; self's state in it is this mode's
     * state, and the page showing the document in full is its page too.
     */
    @Override
    public void attach(IConfSession session) {
        super.attach(session);
        delegate = new CollaborativeManager(session);
        delegate.addColChangedListener(new ICollaborativeManager.CollaborativeChangedListener() {
            @Override
            public void onColChanged(CollaborativeInfo2 lastNode, CollaborativeInfo2 currentNode) {
                presentingNode = currentNode;
                selfNode = currentNode != null && currentNode.member != null && currentNode.member.isSelf() ? currentNode : null;
                collaborativeInfo = currentNode != null ? delegate.getCurShareInfo() : null;
                for (ICollaborativeManager.CollaborativeChangedListener listener : listeners) {
                    listener.onColChanged(lastNode, currentNode);
                }
            }
        });
        delegate.addStateChangedListener(new ICollaborativeManager.OnStateChangedListener() {
            @Override
            public void onStateChanged(ICollaborativeManager.State oldState, ICollaborativeManager.State newState) {
                setState(newState);
            }
        });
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

    public void addChangedListener(ICollaborativeManager.CollaborativeChangedListener listener) {
        addCollaborativeListener(listener);
    }

    public void removeChangedListener(ICollaborativeManager.CollaborativeChangedListener listener) {
        removeCollaborativeListener(listener);
    }

    public void setModeController(com.alibaba.android.teleconf.mozi.v3.conf.collaborative.ICollaborativeModeController controller) {
        this.modeController = controller;
    }

    /** Whether a document is being presented, so the meeting screen opens on its mode. */
    public boolean isReady() {
        return presentingNode != null;
    }

    public void switchMode(int mode) {
        enter(mode);
    }

    /**
     * Presents a document self shares (from the document picker): its node becomes the presented
     * and self's node, self is SHARING, and the listeners are told.
     */
    public void share(CollaborativeInfo info) {
        CollaborativeInfo2 lastNode = presentingNode;
        collaborativeInfo = info;
        presentingNode = selfNode = new CollaborativeInfo2(session, session.getSelf());
        presentingNode.document = info;
        setState(ICollaborativeManager.State.SHARING);
        for (ICollaborativeManager.CollaborativeChangedListener listener : listeners) {
            listener.onColChanged(lastNode, presentingNode);
        }
    }

    private void setState(ICollaborativeManager.State newState) {
        ICollaborativeManager.State oldState = state;
        state = newState;
        if (oldState != newState) {
            for (ICollaborativeManager.OnStateChangedListener listener : stateChangedListeners) {
                listener.onStateChanged(oldState, newState);
            }
        }
    }

    public void addOnStateChangedListener(ICollaborativeManager.OnStateChangedListener listener) {
        stateChangedListeners.add(listener);
    }

    public void removeOnStateChangedListener(ICollaborativeManager.OnStateChangedListener listener) {
        stateChangedListeners.remove(listener);
    }

    /** Whether a document is shared, which a host may cast into the live. */
    public boolean isShareEnabled() {
        return presentingNode != null;
    }

    public boolean isModeActive() {
        return isCollaborativeActive();
    }

    /** The node of the document being presented; null while none is. */
    public CollaborativeInfo2 getPresentingNode() {
        return presentingNode;
    }

    public CollaborativeInfo2 getCollaborativeNode() {
        return presentingNode;
    }

    public CollaborativeInfo getCollaborativeInfo() {
        return collaborativeInfo;
    }

    /** The page that shows the document in full, asked to leave it. */
    public void setFullView(ICollaborativeManager.ICollaborativeFullView view) {
        this.fullView = view;
        if (delegate != null) {
            delegate.setCollaborativeFullView(view);
        }
    }

    public boolean isSharingSelf() {
        return presentingNode != null && presentingNode == selfNode;
    }

    /** Whether self is the one presenting (the sharer), not a viewer. */
    public boolean isSharer() {
        return isSharingSelf();
    }

    public boolean isFollowing() {
        return state == ICollaborativeManager.State.FOLLOWING;
    }

    public boolean isBrowsing() {
        return state == ICollaborativeManager.State.BROWSING && !isSharingSelf();
    }

    /** The swipe-to-browse guide is for one who follows another's document. */
    public boolean shouldShowFlingGuide() {
        return isFollowing();
    }

    /** A new document page starts over: browsing another's document goes back to following it. */
    public void clearCollaborativeState() {
        if (state == ICollaborativeManager.State.BROWSING) {
            setState(ICollaborativeManager.State.FOLLOWING);
        }
    }

    public String getNotificationBanner() {
        return delegate != null ? delegate.getNotificationBanner() : null;
    }

    /** Leaves the full document for the given mode. */
    public boolean exitDisplay(int mode) {
        enter(mode);
        return true;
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
        if (modeController != null) {
            modeController.switchCollaborativeModeTo(mode);
        }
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
        // The flash sharing opens the picker and shares the document chosen there.
        if (delegate != null) {
            delegate.share(activity);
            return;
        }
        MainModuleInterface.getInstance().navigate(activity, Uri.parse(DOC_SELECT_URL), (Bundle) null);
    }
}

package unnamed;

import android.os.SystemClock;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.CoreEventCenter;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What every conference session shares: its state and the time it entered each state, the cause it
 * was made for, its listeners, its local and remote values, and the beans it holds. A session
 * moves through its states only by changeState; each real change is told to the state listeners.
 */
public abstract class BaseConfSession implements IConfSession {
    private static final String TAG = "BaseConfSession";

    private final SessionConfig sessionConfig;
    private volatile ConfState state = ConfState.Init;
    private final Map<ConfState, Long> stateTimes = new ConcurrentHashMap<>();
    private ConfCause cause = ConfCause.Unknown;
    private AudioType preferAudioType;
    private final ValueExtension localExtension = new ValueExtension();
    private final ValueExtension remoteExtension = new ValueExtension();
    private final Map<Class<?>, Object> beans = new ConcurrentHashMap<>();
    private final CoreEventCenter coreEventCenter = new CoreEventCenter();
    private volatile boolean leaveFinished;
    private volatile boolean destroyed;
    private volatile boolean callEach;

    protected final List<ConfStateListener> stateListeners = new CopyOnWriteArrayList<>();
    protected final List<SessionEventListener> sessionEventListeners = new CopyOnWriteArrayList<>();
    protected final List<MediaStateListener> mediaStateListeners = new CopyOnWriteArrayList<>();
    protected final List<ConfChangeListener> confChangeListeners = new CopyOnWriteArrayList<>();

    public BaseConfSession(SessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
        stateTimes.put(ConfState.Init, SystemClock.elapsedRealtime());
    }

    public CoreEventCenter getCoreEventCenter() {
        return coreEventCenter;
    }

    @Override
    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    @Override
    public ConfState getState() {
        return state;
    }

    public boolean isInStates(ConfState[] states) {
        for (ConfState s : states) {
            if (s == state) {
                return true;
            }
        }
        return false;
    }

    /** Moves to {@code newState}; an Ended session stays Ended. */
    public void changeState(ConfState newState) {
        ConfState oldState;
        synchronized (this) {
            oldState = state;
            if (oldState == newState || oldState == ConfState.Ended) {
                return;
            }
            state = newState;
            stateTimes.put(newState, SystemClock.elapsedRealtime());
        }
        DDLog.i(TAG, "state " + oldState + " -> " + newState);
        onStateChanged(oldState, newState);
    }

    protected void onStateChanged(ConfState oldState, ConfState newState) {
        for (ConfStateListener listener : stateListeners) {
            if (listener != null) {
                listener.onStateChange(oldState, newState);
            }
        }
    }

    @Override
    public long timeSinceState(ConfState state) {
        Long time = stateTimes.get(state);
        return time == null ? -1 : SystemClock.elapsedRealtime() - time;
    }

    @Override
    public ConfCause getCause() {
        return cause;
    }

    public void setCause(ConfCause cause) {
        this.cause = cause;
    }

    /** Both sides dial each other (a mutual call): the first to answer joins the other. */
    @Override
    public boolean isCallEach() {
        return callEach;
    }

    public void setCallEach(boolean callEach) {
        this.callEach = callEach;
    }

    @Override
    public AudioType getPreferAudioType() {
        return preferAudioType;
    }

    public void setPreferAudioType(AudioType preferAudioType) {
        this.preferAudioType = preferAudioType;
    }

    @Override
    public ValueExtension getLocalExtension() {
        return localExtension;
    }

    @Override
    public ValueExtension getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void addConfStateListener(ConfStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    @Override
    public void removeConfStateListener(ConfStateListener listener) {
        stateListeners.remove(listener);
    }

    @Override
    public void addSessionEventListener(SessionEventListener listener) {
        if (listener != null && !sessionEventListeners.contains(listener)) {
            sessionEventListeners.add(listener);
        }
    }

    @Override
    public void removeSessionEventListener(SessionEventListener listener) {
        sessionEventListeners.remove(listener);
    }

    @Override
    public void addMediaStateListener(MediaStateListener listener) {
        if (listener != null && !mediaStateListeners.contains(listener)) {
            mediaStateListeners.add(listener);
        }
    }

    @Override
    public void removeMediaStateListener(MediaStateListener listener) {
        mediaStateListeners.remove(listener);
    }

    @Override
    public void addConfChangeListener(ConfChangeListener listener) {
        if (listener != null && !confChangeListeners.contains(listener)) {
            confChangeListeners.add(listener);
        }
    }

    @Override
    public void removeConfChangeListener(ConfChangeListener listener) {
        confChangeListeners.remove(listener);
    }

    @Override
    public List<ConfChangeListener> getConfChangeListeners() {
        return confChangeListeners;
    }

    /** The leave request is answered (or given up); runs once a session. */
    protected void onLeaveFinished() {
        if (leaveFinished) {
            return;
        }
        leaveFinished = true;
        DDLog.i(TAG, "leave finished");
        List<Runnable> actions = new ArrayList<>(leaveFinishActions);
        leaveFinishActions.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }

    public boolean isLeaveFinished() {
        return leaveFinished;
    }

    /**
     * Marks the session destroyed. The subclass tears its media down and ends the session (it
     * reads the state after this call to tell a first destroy from a later one).
     */
    @Override
    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Puts what the session knows of itself into a report. */
    public void collectStats(Map<String, String> stringMap, Map<String, Double> numberMap) {
        if (stringMap != null) {
            stringMap.put("conf_state", String.valueOf(state));
            stringMap.put("conf_cause", String.valueOf(cause));
        }
        if (numberMap != null) {
            long running = timeSinceState(ConfState.Running);
            numberMap.put("running_time", (double) Math.max(running, 0));
        }
    }

    public <T> void putBean(Class<T> type, T bean) {
        beans.put(type, bean);
    }

    public <T> T getBean(Class<T> type) {
        return type.cast(beans.get(type));
    }

    private final List<Runnable> leaveFinishActions = new CopyOnWriteArrayList<>();

    @Override
    public void waitLeaveFinish(Runnable action) {
        if (action == null) {
            return;
        }
        if (leaveFinished) {
            action.run();
        } else {
            leaveFinishActions.add(action);
        }
    }
}

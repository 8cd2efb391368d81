package com.alibaba.android.rimet.syncadapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.OATodoUndoObject;

/** The work tab's todos not done yet: the latest, and who listens for new ones. */
public class OATodoManager {
    private static final OATodoManager INSTANCE = new OATodoManager();
    public OATodoUndoObject lastOAUndoObject;
    private final List<IOAUndoListener> listeners = new ArrayList<IOAUndoListener>();

    public interface IOAUndoListener {
        void onOAUndoArrived(OATodoUndoObject undo);
    }

    public static OATodoManager getInstance() {
        return INSTANCE;
    }

    /** Starts the todo sync that brings the todos not done yet (its handler is made once). */
    public void init() {
        unnamed.UndoModelSyncHandler.ensureInitialized();
    }

    public synchronized void addUndoListener(IOAUndoListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeUndoListener(IOAUndoListener listener) {
        listeners.remove(listener);
    }

    public synchronized void reset() {
        lastOAUndoObject = null;
    }

    public synchronized OATodoUndoObject getUndoTaskData() {
        return lastOAUndoObject;
    }

    /** A todo not done yet arrived (the sync's latest): it is kept and each listener hears of it. */
    public void onUndoArrived(OATodoUndoObject undo) {
        List<IOAUndoListener> toTell;
        synchronized (this) {
            lastOAUndoObject = undo;
            toTell = new ArrayList<IOAUndoListener>(listeners);
        }
        for (IOAUndoListener listener : toTell) {
            listener.onOAUndoArrived(undo);
        }
    }

    /** The server holds more than its push carried; no service of the build gives the todos again, so the last one stays. */
    public void onUndoTooLong() {
        unnamed.AppLogger.log("oa", "OATodoManager", "undo toolong2: no todo list to fetch");
    }
}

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
}

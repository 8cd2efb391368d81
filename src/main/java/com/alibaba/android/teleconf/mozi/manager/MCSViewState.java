package com.alibaba.android.teleconf.mozi.manager;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.SessionExtension;

/**
 * Whether the running meeting screen shows its panels (title, controls) or hides them for full
 * screen; one per session, and the float panels follow it.
 */
public class MCSViewState extends SessionExtension {
    /** Told each time the panels are shown or hidden. */
    public interface ViewStateListener {
        void onStateChange(MCSViewState viewState);
    }

    private final List<ViewStateListener> listeners = new CopyOnWriteArrayList<>();
    private boolean hidden;

    public static MCSViewState getInstance(IConfSession session) {
        return SessionExtension.getOrCreate(session, MCSViewState.class);
    }

    public void addViewStateListener(ViewStateListener listener) {
        listeners.add(listener);
    }

    public void removeViewStateListener(ViewStateListener listener) {
        listeners.remove(listener);
    }

    public void setHidden(boolean hidden) {
        if (this.hidden == hidden) {
            return;
        }
        this.hidden = hidden;
        for (ViewStateListener listener : listeners) {
            listener.onStateChange(this);
        }
    }

    /** The panels are hidden: the meeting is shown full screen. */
    public boolean isFullScreen() {
        return hidden;
    }

    public boolean isVisible() {
        return !hidden;
    }
}

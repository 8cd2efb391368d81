package org.webrtc.mozi;

/** A track of a media stream: its id, kind and whether it is enabled. */
public abstract class MediaStreamTrack {

    private final String id;
    private boolean enabled = true;
    private boolean disposed;

    protected MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public abstract String kind();

    public synchronized boolean enabled() {
        return enabled;
    }

    public synchronized boolean setEnabled(boolean enable) {
        if (disposed) {
            return false;
        }
        this.enabled = enable;
        return true;
    }

    public synchronized void dispose() {
        disposed = true;
    }

    public synchronized boolean isDisposed() {
        return disposed;
    }
}

/*
 * Keeps a list of IVideoStatusListener objects and fans each player event out to all of them.
 * Subclasses call the notify methods when their player reports a start, pause, completion or
 * error.
 */
package unnamed;

import com.alibaba.android.dingtalk.videokit.base.listener.IVideoStatusListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class VideoStatusBroadcaster {

    /**
     * Public so subclasses can iterate it directly, as the info path in VideoKitPlayerListeners
     * does.
     */
    public final ArrayList<IVideoStatusListener> listeners = new ArrayList<>();

    public void registerStatusListener(IVideoStatusListener videoStatusListener) {
        // Null and duplicate registrations are ignored, so each listener is in the list at most
        // once.
        if (videoStatusListener != null && !this.listeners.contains(videoStatusListener)) {
            this.listeners.add(videoStatusListener);
        }
    }

    public void unregisterStatusListener(IVideoStatusListener videoStatusListener) {
        if (videoStatusListener != null) {
            // Removing a listener that is not in the list changes nothing.
            this.listeners.remove(videoStatusListener);
        }
    }

    protected void notifyStart(IMediaPlayer mediaPlayer) {
        // Iterates over a snapshot, so a listener may register or unregister listeners from
        // inside a callback.
        if (this.listeners.size() > 0) {
            Iterator<IVideoStatusListener> it = new ArrayList<>(this.listeners).iterator();
            while (it.hasNext()) {
                it.next().onStart(mediaPlayer);
            }
        }
    }

    protected void notifyPause(IMediaPlayer mediaPlayer) {
        if (this.listeners.size() > 0) {
            // Same snapshot iteration as notifyStart.
            Iterator<IVideoStatusListener> it = new ArrayList<>(this.listeners).iterator();
            while (it.hasNext()) {
                it.next().onPause(mediaPlayer);
            }
        }
    }

    protected void notifyCompletion(IMediaPlayer mediaPlayer) {
        if (this.listeners.size() > 0) {
            Iterator<IVideoStatusListener> it = new ArrayList<>(this.listeners).iterator();
            while (it.hasNext()) {
                it.next().onCompletion(mediaPlayer);
            }
        }
    }

    protected void notifyError(IMediaPlayer mediaPlayer, int what, int extra) {
        // The error is logged before any listener runs, even when none is registered.
        AppLogger.log("live", null, StringUtils2.concat(new String[]{"onMediaError, what=", String.valueOf(what), ", extra=" + extra}));
        if (this.listeners.size() > 0) {
            Iterator<IVideoStatusListener> it = new ArrayList<>(this.listeners).iterator();
            while (it.hasNext()) {
                it.next().onError(mediaPlayer, what, extra);
            }
        }
    }
}

/*
 * Bridges the video kit's media lifecycle events to the IVideoStatusListener list inherited from
 * VideoStatusBroadcaster. setVideoKit must come before register, which builds one lifecycle
 * listener lazily and hands it to the kit. unregister removes that listener and drops the kit.
 * Start, play, pause, completion and error events pass through the overridden notify methods.
 * These also keep the screen on while media plays and release it on pause, completion or error.
 * Info events go to the listeners directly, with their codes narrowed to int.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.player.listener.IPlayerListeners;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.listener.IVideoStatusListener;
import com.alibaba.android.dingtalk.videokit.base.listener.PlayerListenerCallback;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;

import java.util.ArrayList;

public final class VideoKitPlayerListeners extends VideoStatusBroadcaster implements IPlayerListeners {

    /**
     * Null until setVideoKit and again after unregister. Every kit call below checks it first.
     */
    private IVideoKit videoKit;
    /**
     * Created on the first register and kept after unregister, so a later register reuses the same
     * instance.
     */
    private IMediaPlayLifecycleListener lifecycleListener;

    @Override
    public final void setVideoKit(IVideoKit videoKit) {
        this.videoKit = videoKit;
        if (this.videoKit != null) {
            // A new LiveLogAdapter is installed on each call made with a non-null kit.
            this.videoKit.setLogAdapter(new LiveLogAdapter());
        }
    }

    @Override
    public final void setPlayerListenerCallback(PlayerListenerCallback playerListenerCallback) {
    }

    @Override
    public final void register() {
        // Without a kit there is nothing to register with, so the call is a no-op.
        if (this.videoKit == null) {
            return;
        }
        if (this.lifecycleListener == null) {
            this.lifecycleListener = new IMediaPlayLifecycleListener() {
                @Override
                public final void onMediaClose() {
                }

                @Override
                public final void onMediaComplete(IMediaPlayer mediaPlayer) {
                    VideoKitPlayerListeners.this.notifyCompletion(mediaPlayer);
                }

                @Override
                public final void onMediaError(IMediaPlayer mediaPlayer, int what, int extra) {
                    VideoKitPlayerListeners.this.notifyError(mediaPlayer, what, extra);
                }

                @Override
                public final void onMediaInfo(IMediaPlayer mediaPlayer, long what, long extra, long extra2, Object anyData) {
                    VideoStatusBroadcaster broadcaster = VideoKitPlayerListeners.this;
                    // Copies the list before iterating, as the base notify methods do. what and
                    // extra are cast to int, keeping only their low 32 bits: a what of 4294967301
                    // (2^32 + 5) arrives as 5. extra2 stays long.
                    if (broadcaster.listeners.size() > 0) {
                        for (IVideoStatusListener listener : new ArrayList<>(broadcaster.listeners)) {
                            listener.onInfo(mediaPlayer, (int) what, (int) extra, extra2, anyData);
                        }
                    }
                }

                @Override
                public final void onMediaPause(IMediaPlayer mediaPlayer, boolean isPausing) {
                    VideoKitPlayerListeners.this.notifyPause(mediaPlayer);
                }

                @Override
                public final void onMediaPlay(IMediaPlayer mediaPlayer) {
                    // Play and start are both treated as a start.
                    VideoKitPlayerListeners.this.notifyStart(mediaPlayer);
                }

                // Prepared, progress, seek and close events are ignored.
                @Override
                public final void onMediaPrepared(IMediaPlayer mediaPlayer) {
                }

                @Override
                public final void onMediaProgressChanged(int currentProgress, int totalDuration, int cacheProgress) {
                }

                @Override
                public final void onMediaSeekComplete(IMediaPlayer mediaPlayer) {
                }

                @Override
                public final void onMediaSeekTo(int to) {
                }

                @Override
                public final void onMediaStart(IMediaPlayer mediaPlayer) {
                    VideoKitPlayerListeners.this.notifyStart(mediaPlayer);
                }
            };
        }
        // Registering again passes the same listener instance to the kit.
        this.videoKit.registerMediaLifecycleListener(this.lifecycleListener);
    }

    @Override
    public final void unregister() {
        if (this.videoKit == null) {
            return;
        }
        AppLogger.log("live", " VideoKitPlayerListeners ", " unregister ");
        if (this.lifecycleListener != null) {
            // The listener is removed from the kit but kept in the field for a later register.
            this.videoKit.unregisterMediaLifecycleListener(this.lifecycleListener);
        }
        // With the kit dropped, register, unregister and the screen handling do nothing until
        // setVideoKit is called again.
        this.videoKit = null;
    }

    @Override
    protected final void notifyStart(IMediaPlayer mediaPlayer) {
        // Listeners are told first, then the screen is kept on while media plays.
        super.notifyStart(mediaPlayer);
        if (this.videoKit != null) {
            this.videoKit.setKeepScreenOn(true);
        }
    }

    @Override
    protected final void notifyPause(IMediaPlayer mediaPlayer) {
        // Pause, completion and error each let the screen turn off again after the listeners run.
        super.notifyPause(mediaPlayer);
        if (this.videoKit != null) {
            this.videoKit.setKeepScreenOn(false);
        }
    }

    @Override
    protected final void notifyCompletion(IMediaPlayer mediaPlayer) {
        super.notifyCompletion(mediaPlayer);
        if (this.videoKit != null) {
            this.videoKit.setKeepScreenOn(false);
        }
    }

    @Override
    protected final void notifyError(IMediaPlayer mediaPlayer, int what, int extra) {
        super.notifyError(mediaPlayer, what, extra);
        if (this.videoKit != null) {
            this.videoKit.setKeepScreenOn(false);
        }
    }
}

/*
 * Bridges the video kit's media lifecycle events to status listeners, with VideoStatusDispatcher
 * as the base class. Unlike VideoKitPlayerListeners, info events go through the base class's
 * notifyInfo, and the notify overrides are public. setVideoKit must come before register, which
 * builds one lifecycle listener lazily and hands it to the kit. unregister removes it and drops
 * the kit. Start and play keep the screen on, while pause, completion and error release it.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.player.listener.IPlayerListeners;
import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;

public final class VideoKitPlayerV2Listeners extends VideoStatusDispatcher implements IPlayerListeners {

    /**
     * Null until setVideoKit and again after unregister. Each kit call checks it first.
     */
    private IVideoKit videoKit;
    /**
     * Built once on the first register and reused by any later register, even after unregister.
     */
    private IMediaPlayLifecycleListener lifecycleListener;

    @Override
    public final void setVideoKit(IVideoKit videoKit) {
        this.videoKit = videoKit;
        if (this.videoKit != null) {
            // Each call with a non-null kit installs a new LiveLogAdapter.
            this.videoKit.setLogAdapter(new LiveLogAdapter());
        }
    }

    @Override
    public final void register() {
        // No kit means nothing to register with.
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
                    VideoKitPlayerV2Listeners.this.notifyCompletion(mediaPlayer);
                }

                @Override
                public final void onMediaError(IMediaPlayer mediaPlayer, int what, int extra) {
                    VideoKitPlayerV2Listeners.this.notifyError(mediaPlayer, what, extra);
                }

                @Override
                public final void onMediaInfo(IMediaPlayer mediaPlayer, long what, long extra, long extra2, Object anyData) {
                    // what and extra are narrowed to int, which keeps only their low 32 bits (2^32
                    // + 7 becomes 7). extra2 stays long.
                    VideoKitPlayerV2Listeners.this.notifyInfo(mediaPlayer, (int) what, (int) extra, extra2, anyData);
                }

                @Override
                public final void onMediaPause(IMediaPlayer mediaPlayer, boolean isPausing) {
                    VideoKitPlayerV2Listeners.this.notifyPause(mediaPlayer);
                }

                @Override
                public final void onMediaPlay(IMediaPlayer mediaPlayer) {
                    // Play and start both count as a start.
                    VideoKitPlayerV2Listeners.this.notifyStart(mediaPlayer);
                }

                // Prepared, progress, seek and close events are dropped.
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
                    VideoKitPlayerV2Listeners.this.notifyStart(mediaPlayer);
                }
            };
        }
        this.videoKit.registerMediaLifecycleListener(this.lifecycleListener);
    }

    @Override
    public final void unregister() {
        if (this.videoKit == null) {
            return;
        }
        AppLogger.log("live", " VideoKitPlayerV2Listeners ", " unregister ");
        if (this.lifecycleListener != null) {
            // Removes the listener from the kit but keeps it in the field, so the next register
            // reuses it.
            this.videoKit.unregisterMediaLifecycleListener(this.lifecycleListener);
        }
        // After this, register and the screen calls do nothing until a new kit is set.
        this.videoKit = null;
    }

    @Override
    public final void notifyStart(IMediaPlayer mediaPlayer) {
        // The dispatcher's listeners run first, then the screen is kept on.
        super.notifyStart(mediaPlayer);
        if (this.videoKit != null) {
            this.videoKit.setKeepScreenOn(true);
        }
    }

    @Override
    public final void notifyPause(IMediaPlayer mediaPlayer) {
        // Pause, completion and error each clear keep-screen-on after the base class has run.
        super.notifyPause(mediaPlayer);
        if (this.videoKit != null) {
            this.videoKit.setKeepScreenOn(false);
        }
    }

    @Override
    public final void notifyCompletion(IMediaPlayer mediaPlayer) {
        super.notifyCompletion(mediaPlayer);
        if (this.videoKit != null) {
            this.videoKit.setKeepScreenOn(false);
        }
    }

    @Override
    public final void notifyError(IMediaPlayer mediaPlayer, int what, int extra) {
        super.notifyError(mediaPlayer, what, extra);
        if (this.videoKit != null) {
            this.videoKit.setKeepScreenOn(false);
        }
    }
}

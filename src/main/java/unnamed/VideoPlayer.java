package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoViewContainer;

import java.util.Map;

/**
 * The player the circle's videos play in, one a page (or the shared one). The video engine can't
 * be had here: the player keeps its state (scene, paused, released) and plays nothing.
 */
public class VideoPlayer {
    private static final VideoPlayer SHARED = new VideoPlayer();
    /** Paused by the page going away rather than by the person; cleared when the page comes back. */
    public boolean autoPaused;
    private String scene;
    private String spmCnt;
    private boolean playing;
    /** The page the player is on is hidden, paused, or the program is in the background. */
    public boolean pageHidden;
    public boolean pagePaused;
    public boolean inBackground;
    /** The "not on Wi-Fi" tip is still to be shown before the next video plays. */
    public boolean wifiTipPending = true;
    private IVideoViewContainer container;
    private String videoUrl;
    private boolean mute;
    private boolean showController;
    private int progress;
    private ViewGroup videoView;
    private final java.util.Set<String> loaded = new java.util.HashSet<>();

    /** Hears the player's video start and stop. */
    public interface Listener {
        void onPlayingChanged(boolean playing);
    }

    /** The player's page is shown; a player not active plays no video. */
    public boolean active = true;
    private Listener listener;

    /** A player of its own for a page. */
    public static VideoPlayer create() {
        return new VideoPlayer();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void activate() {
        active = true;
    }

    /** The shared player of the feed pages. */
    public static VideoPlayer getInstance() {
        return SHARED;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSpmCnt(String spmCnt) {
        this.spmCnt = spmCnt;
    }

    public void pause() {
        playing = false;
        if (listener != null) {
            listener.onPlayingChanged(false);
        }
    }

    /**
     * Plays the url in the container: the container gets the player's surface and is told that
     * the video started; a container playing before is told it lost the focus.
     */
    public void play(IVideoViewContainer target, String url, boolean autoPlay, boolean mute, Map<String, String> params) {
        if (target == null || url == null) {
            return;
        }
        if (container != null && container != target) {
            container.onVideoFocusChanged(false, pageHidden);
        }
        if (!url.equals(videoUrl)) {
            progress = 0;
        }
        container = target;
        videoUrl = url;
        this.mute = mute;
        loaded.add(url);
        if (target instanceof View) {
            if (videoView == null) {
                videoView = new FrameLayout(((View) target).getContext());
            }
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            target.attachVideoView(videoView);
        }
        target.onVideoFocusChanged(true, pageHidden);
        playing = autoPlay && active;
        target.onVideoRenderStart(0, 0);
        if (listener != null) {
            listener.onPlayingChanged(playing);
        }
    }

    /** Fetches the url ahead so it plays at once. */
    public void load(String url, boolean disableCache, Map<String, String> tracking) {
        if (url != null && !disableCache) {
            loaded.add(url);
        }
    }

    public boolean hasCache(String url) {
        return loaded.contains(url);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isReady() {
        return videoUrl != null;
    }

    public void stop() {
        playing = false;
        progress = 0;
        if (container != null) {
            container.onVideoFocusChanged(false, pageHidden);
            container = null;
        }
    }

    public void seekTo(int position) {
        progress = Math.max(position, 0);
    }

    public int getProgress() {
        return progress;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setShowController(boolean showController) {
        this.showController = showController;
    }

    /** The surface the video is drawn in. */
    public ViewGroup getVideoView() {
        return videoView;
    }

    /** Stops the video and lets go of it; the player can be used again for another. */
    public void release() {
        stop();
        autoPaused = false;
    }
}

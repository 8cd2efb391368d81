/*
 * Drives one shared RecruitVideoView for a feed item and decides what to show. Subclasses supply
 * the URL. playVideo either starts playback through startPlayback, asks before playing over mobile
 * data, or falls back to the poster and start button. startPlayback shows loading, marks the
 * holder prepared, attaches the media lifecycle listener and starts the video. pauseVideo and
 * stopVideo detach the listener, stop playback and hide the absorber. VideoPlayManager2's
 * singleton holds the state shared across holders: the mode, whether mobile play is allowed, and
 * whether the dialog is showing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.dingtalk.recruitment.adosorber.IAbsorberController;
import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

public abstract class BaseVideoViewHolder extends RecyclerView.ViewHolder {
    Activity activity;
    ImageMagician imageMagician;
    public ImageView posterView;
    FrameLayout videoContainer;
    /**
     * startPlayback sets this to true and stopVideo sets it to false; pauseVideo leaves it as it
     * was.
     */
    boolean prepared;
    private ContentLoadingProgressBar loadingBar;
    /**
     * Adapters pass their single RecruitVideoView to every holder they create, so all holders
     * share one player, and stopping here stops whatever it is playing.
     */
    protected RecruitVideoView videoView;
    private IAbsorberController absorberController;
    private IMediaPlayLifecycleListener mediaListener;
    private AlphaAnimation fadeAnimation;
    private ImageView startButton;

    public BaseVideoViewHolder(Activity activity, View itemView, RecruitVideoView videoView,
                               IAbsorberController absorberController,
                               IMediaPlayLifecycleListener mediaListener) {
        super(itemView);

        this.activity = activity;
        this.videoView = videoView;
        this.absorberController = absorberController;
        this.mediaListener = mediaListener;

        // Image loader fetched from Doraemon by the "IMAGE" key; the adapters use it to load
        // posters, logos and images into this holder's views.
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        videoContainer = (FrameLayout) itemView.findViewById(Resources2.Id.fl_video);
        posterView = (ImageView) itemView.findViewById(Resources2.Id.iv_poster);
        loadingBar = (ContentLoadingProgressBar) itemView.findViewById(Resources2.Id.pb_loading);

        startButton = (ImageView) itemView.findViewById(Resources2.Id.iv_start);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayManager2 vpm = VideoPlayManager2.getInstance();
                // a manual start resets mode 2 back to 0
                if (vpm.mode == 2) {
                    vpm.mode = 0;
                }
                // Passing true skips the Wi-Fi and mobile-permission checks in playVideo, so a tap
                // plays on mobile data without the dialog.
                playVideo(true);
            }
        });
    }

    protected abstract String getVideoUrl();

    /**
     * Acts only when there is a URL, the network is mobile without Wi-Fi, the video is playing and
     * mobile play is not yet allowed. Then it pauses and shows the dialog. Confirming resumes the
     * same stream with start() instead of reloading it.
     */
    public final void promptMobileDataPlayback() {
        String url = getVideoUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (ActivityUtils.isMobileNetwork(activity)) {
            if (!ActivityUtils.isWifiConnected(activity)) {
                if (videoView.isPlaying() && !VideoPlayManager2.getInstance().isMobilePlayAllowed()) {
                    videoView.pause();

                    VideoPlayManager2.getInstance().showMobileNetworkDialog(activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            videoView.start();
                        }
                    });
                }
            }
        }
    }

    /**
     * Order of checks: an empty URL resets the UI and returns, and a view that is already playing
     * is left alone. A user tap, Wi-Fi or earlier mobile permission plays at once. On mobile data
     * with no dialog open, the poster and start button are shown and the dialog asks. Any other
     * case only shows the poster and start button. Example: autoplay on mobile while the dialog is
     * already open takes the last branch, so a second dialog is not stacked.
     */
    public void playVideo(boolean userClick) {

        final String url = getVideoUrl();
        if (TextUtils.isEmpty(url)) {
            resetPoster();
            hideLoading();
            hideStartButton();
            return;
        }

        if (videoView.isPlaying()) {
            return;
        }

        if (userClick || ActivityUtils.isWifiConnected(activity) || VideoPlayManager2.getInstance().isMobilePlayAllowed()) {
            startPlayback(url);

        } else if (ActivityUtils.isMobileNetwork(activity) && !VideoPlayManager2.getInstance().isDialogShowing()) {

            resetPoster();
            hideLoading();
            showStartButton();

            VideoPlayManager2.getInstance().showMobileNetworkDialog(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Plays the URL captured when the dialog opened, even if the holder was
                    // rebound before the user answered.
                    startPlayback(url);
                }
            });
        } else {
            resetPoster();
            hideLoading();
            showStartButton();
        }

    }

    private void startPlayback(String url) {
        hideStartButton();
        showLoading();
        prepared = true;
        // The listener is added before setVideoPath and start, so the lifecycle events of this
        // playback reach mediaListener.
        registerListener();
        videoView.setVideoPath(url);
        videoView.start();
    }

    /**
     * Fades the poster out to reveal the video, then moves the absorber into this holder's video
     * container before showing it.
     */
    public final void showAbsorber() {
        fadeOutPoster();
        hideLoading();
        hideStartButton();
        absorberController.setAbsorberView(videoContainer);
        absorberController.show();
    }

    /**
     * Unlike stopVideo, this shows the start button, leaves prepared unchanged, and runs even when
     * the URL is empty.
     */
    public final void pauseVideo() {
        resetPoster();
        hideLoading();
        showStartButton();
        unregisterListener();
        videoView.stopPlayback();
        absorberController.hide();
    }

    public void stopVideo() {

        if (TextUtils.isEmpty(getVideoUrl())) {
            return;
        }

        resetPoster();
        hideLoading();
        hideStartButton();

        prepared = false;
        unregisterListener();
        videoView.stopPlayback();
        absorberController.hide();
    }

    protected final void resetPoster() {
        // The fade uses fillAfter, so without cancel and clearAnimation the poster would stay at
        // alpha 0 even after being set VISIBLE.
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
        if (posterView != null) {
            posterView.clearAnimation();
            posterView.setAlpha(1f);
            posterView.setVisibility(View.VISIBLE);
        }
    }

    private void fadeOutPoster() {
        // One 200 ms animation from alpha 1 to 0 is built lazily and reused; reset() rewinds it so
        // each call fades from full opacity again.
        if (fadeAnimation == null) {
            fadeAnimation = new AlphaAnimation(1, 0);
            fadeAnimation.setDuration(200);
            fadeAnimation.setFillAfter(true);
        }
        fadeAnimation.reset();

        if (posterView != null) {
            posterView.startAnimation(fadeAnimation);
        }
    }

    /**
     * The null checks let layouts without a loading bar still bind; ResumeFeedViewHolder overrides
     * both loading methods.
     */
    protected void showLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    private void showStartButton() {
        if (startButton != null) {
            startButton.setVisibility(View.VISIBLE);
        }
    }

    protected final void hideStartButton() {
        if (startButton != null) {
            startButton.setVisibility(View.GONE);
        }
    }

    /**
     * startPlayback adds the listener, and pauseVideo and stopVideo remove it, so each playback
     * adds and removes it once.
     */
    public void registerListener() {
        if (videoView != null) {
            videoView.addLifecycleListener(mediaListener);
        }
    }

    public void unregisterListener() {
        if (videoView != null) {
            videoView.removeLifecycleListener(mediaListener);
        }
    }

}

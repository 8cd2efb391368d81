/*
 * A rounded frame layout that stacks a cover image, a play icon and a loading spinner over a video
 * surface, which a shared VideoPlayer supplies through an IVideoPlayerHolder (the Context if it
 * implements one, or one set later). Callers hand in media with setPostData (a post id and token,
 * whose video URL is fetched on demand) or setVideoData (a direct URL), then call play(), which
 * plays the URL right away or fetches the post content first. Player callbacks update the focused,
 * started and rendered flags, and refreshViews derives every overlay's visibility from them. A
 * failure before the first frame is retried once, a finished video replays while canLoop allows,
 * and the time to the first frame is reported once per data set.
 */
package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.circle.profession.BaseProfessionCircleActivity;
import com.alibaba.android.dingtalk.circle.profession.data.CircleThdPostsDataProvider;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoPlayerHolder;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoViewContainer;
import com.alibaba.android.dingtalk.circle.widget.CircleRoundedFrameLayout;
import com.alibaba.android.dingtalk.feedscore.image.ImageDataInterface;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.MaterialProgressDrawable;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppResources2;
import unnamed.CircleVideoStatistics;
import unnamed.VideoPlayer;
import unnamed.CircleSwitches;
import unnamed.ImagePreviewArgs;
import unnamed.Logger3;
import unnamed.IdValidator;
import unnamed.ActivityUtils2;
import unnamed.ResourceUtils4;

public class ProfessionCircleVideoView extends CircleRoundedFrameLayout implements IVideoViewContainer {

    /**
     * Converted from 62dp to pixels once, when the class loads, using the application context; it
     * is both the width and the height of the loading spinner.
     */
    public static final int thumbSize = ActivityUtils2.dp2px(ResourceUtils4.appContext, 62.0f);

    protected ProfessionCircleImageView coverImage;

    protected IconFontTextView playIcon;

    protected ViewGroup videoContainer;

    protected ImageDataInterface.MediaInfo coverInfo;
    protected ImageDataInterface.MediaInfo videoInfo;

    protected int duration;

    private ImageView loadingView;
    private MaterialProgressDrawable loadingDrawable;

    /**
     * -1 means no post is set; loadAndPlay only fetches when this is above zero.
     */
    private long postId = -1;
    private String dataToken = null;
    private String dataExtra = null;
    private Map<String, String> eventTracking;

    /**
     * Passed unchanged to fetchPostContent as the first argument.
     */
    private int dataKey;

    /**
     * Only when this is true does refreshViews tie the window's keep-screen-on flag to started.
     */
    private boolean keepScreenOn = false;
    private boolean playIconHidden = false;

    /**
     * Written only by onVideoFocusChanged; stopVideo, isVideoPlaying, setShowController,
     * captureCover and getProgress do nothing without it.
     */
    protected boolean focused;
    private boolean pageHidden;

    private IVideoPlayerHolder playerHolder;

    /**
     * -1 means no frame has rendered since focus was last lost; onVideoRenderStart stores the
     * reported frame size here.
     */
    protected int renderWidth = -1;
    protected int renderHeight = -1;

    /**
     * started means playback or a post fetch was requested; rendered means the player reported its
     * first frame since the last reset.
     */
    private boolean started = false;
    private boolean rendered = false;

    private boolean loop = true;
    private boolean autoPlay;
    private boolean mute;
    /**
     * Both are zeroed only by play(); retries and loop replays keep them, so the caps in
     * onVideoPlayError and canLoop count across replays.
     */
    private int loopCount;
    private int retryCount;

    private ProgressChangeListener progressListener;
    private Map<String, String> utParams;

    // 从开始播放到首帧渲染的耗时统计
    private long playStartTime;
    /**
     * Set by playInternal and cleared after the first render report, so only the first frame after
     * new data is measured.
     */
    private boolean pendingStartReport;
    private String utPageName;

    public ProfessionCircleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An activity that implements IVideoPlayerHolder supplies the player on its own; any other
        // host must call setPlayerHolder before play() can do anything.
        if (context instanceof IVideoPlayerHolder) {
            this.playerHolder = (IVideoPlayerHolder) context;
        }
        initViews();
    }

    public void setPlayerHolder(IVideoPlayerHolder holder) {
        playerHolder = holder;
    }

    protected void initViews() {
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverImage = new ProfessionCircleImageView(getContext(), null);
        addView(coverImage, params);

        // Inflating with this view as root attaches the icon layout directly, above the cover
        // added just before.
        LayoutInflater.from(getContext()).inflate(AppResources2.layout.profession_circle_video_play_icon, this);
        playIcon = (IconFontTextView) findViewById(AppResources2.id.iv_profession_circle_video_play);

        loadingView = new ImageView(getContext());
        loadingDrawable = new MaterialProgressDrawable(getContext(), loadingView);
        // A single 60% white color, no disc background and full alpha, so only the spinning arc is
        // drawn.
        loadingDrawable.setColorSchemeColors(new int[]{ContextCompat.getColor(getContext(), AppResources2.color.text_color_white_alpha_60)});
        loadingDrawable.setBackgroundColor(0);
        loadingDrawable.setAlpha(255);
        loadingView.setImageDrawable(loadingDrawable);
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(thumbSize, thumbSize);
        loadingParams.gravity = Gravity.CENTER;
        // Added last, so the spinner draws over the cover and the play icon.
        addView(loadingView, loadingParams);
    }

    /**
     * 设置封面占位图颜色的 color 资源 id
     */
    public void setPlaceholderColorRes(int colorRes) {
        coverImage.setPlaceHolderColorRes(colorRes);
    }

    public final void setPlayIconStyle(int strRes, int textSize, int textColor) {
        playIcon.setText(strRes);
        playIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        playIcon.setTextColor(textColor);
        // Clears whatever background the inflated icon layout set.
        playIcon.setBackground(null);
    }

    public void setPlayIconVisibility(boolean hidden) {
        try {
            // The flag is kept so that later refreshViews calls also keep the icon hidden.
            playIconHidden = hidden;
            playIcon.setVisibility(playIconHidden ? GONE : VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Public entry point: a reset play that zeroes the loop and retry counters.
     */
    public void play(boolean autoPlay, boolean mute) {
        playVideo(autoPlay, mute, true);
    }

    public void setKey(int key) {
        this.dataKey = key;
    }

    /**
     * Retries and loop replays call this with isReset false, so the counters survive; with no
     * player it returns before storing autoPlay and mute.
     */
    private void playVideo(boolean autoPlay, boolean mute, boolean isReset) {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer == null) {
            return;
        }
        if (isReset) {
            loopCount = 0;
            retryCount = 0;
        }
        this.autoPlay = autoPlay;
        this.mute = mute;

        // playLocalVideo returns true whenever a URL is known, even when it skipped playback, so a
        // post fetch happens only when no URL is set.
        if (playLocalVideo(autoPlay, mute, isReset)) {
            Logger3.log("play video with url: " + (videoInfo == null ? "null" : videoInfo.url));
        } else {
            loadAndPlay(autoPlay, mute, isReset);
            Logger3.log("play video with post id: " + postId);
        }
    }

    protected VideoPlayer getVideoPlayer() {
        return playerHolder == null ? null : playerHolder.getVideoPlayer();
    }

    private boolean playLocalVideo(boolean autoPlay, boolean mute, boolean isReset) {
        if (!hasVideoUrl()) {
            return false;
        }

        VideoPlayer videoPlayer = getVideoPlayer();
        // While the page is hidden, paused or the app is in the background, nothing plays and
        // started stays as it was.
        if (videoPlayer == null || videoPlayer.pageHidden || videoPlayer.pagePaused || videoPlayer.inBackground) {
            return true; // return true to avoid loadAndPlay
        }

        playStartTime = System.currentTimeMillis();
        // eventTracking entries are merged into utParams when that map is set, otherwise into a
        // fresh map, and win on shared keys.
        Map<String, String> params = utParams == null ? new HashMap<>() : utParams;
        if (eventTracking != null) {
            params.putAll(eventTracking);
        }
        videoPlayer.play(this, videoInfo.url, autoPlay, mute, params);
        started = true;
        // rendered is cleared only for a reset play whose URL differs from what the player
        // reports, so the cover does not return for the same video.
        if (isReset && !TextUtils.equals(videoInfo.url, videoPlayer.getVideoUrl())) {
            rendered = false;
        }
        refreshViews();
        return true;
    }

    private void loadAndPlay(boolean autoPlay, boolean mute, boolean isReset) {
        // Without a positive post id and a non-empty token there is nothing to fetch, and started
        // stays false.
        if (postId <= 0 || TextUtils.isEmpty(dataToken)) {
            return;
        }
        // Marked as started before the fetch so that the spinner shows while the post loads.
        started = true;
        refreshViews();

        ProfessionCircleVideoView this_ = this;
        // The callback delivers the post id that was loaded, a success flag and the content.
        CircleThdPostsDataProvider.getInstance().fetchPostContent(dataKey, postId, dataToken, dataExtra, (i, b, content) -> {
            this_.onPostLoaded(autoPlay, mute, isReset, i, b, content);
        });
    }

    private void onPostLoaded(boolean autoPlay, boolean mute, boolean isReset, long i, boolean b, ContentObject content) {
        // A response for an earlier post is dropped, for example after setPostData has switched to
        // another post.
        if (i != postId) {
            return;
        }
        if (!b || content == null || content.contentDetail == null || content.contentDetail.videoContent == null) {
            // A failed or empty fetch goes through onVideoPlayError with -10000, so it gets the
            // same single retry as a player error.
            onVideoPlayError(-10000, 0);
            return;
        }
        videoInfo = ImagePreviewArgs.parseMediaInfo(content.contentDetail.videoContent.videoMediaId);
        eventTracking = content.eventTracking;
        // If stopVideo or a focus loss cleared started meanwhile, the URL is kept for later but
        // nothing plays.
        if (!started) {
            return;
        }
        if (hasVideoUrl()) {
            playLocalVideo(autoPlay, mute, isReset);
        } else {
            onVideoPlayError(-10000, 0);
        }
    }

    /**
     * The cover hides only once a frame has rendered while focused; the icon hides while started,
     * while unfocused on a hidden page, or when forced hidden; the spinner runs only between
     * started and the first frame. Example: started true and rendered false gives cover and
     * spinner visible and icon gone.
     */
    private void refreshViews() {
        coverImage.setVisibility(rendered && focused ? GONE : VISIBLE);
        int status = (started || (!focused && pageHidden)) ? GONE : VISIBLE;
        if (playIconHidden) {
            playIcon.setVisibility(GONE);
        } else {
            playIcon.setVisibility(status);
        }

        if (started && !rendered) {
            loadingView.setVisibility(VISIBLE);
            loadingDrawable.start();
        } else {
            loadingDrawable.stop();
            loadingView.setVisibility(GONE);
        }
        if (keepScreenOn) {
            setKeepScreenOn(started);
        }
    }

    public String getVideoUrl() {
        return videoInfo == null ? null : videoInfo.url;
    }

    private boolean hasVideoUrl() {
        return videoInfo != null && !TextUtils.isEmpty(videoInfo.url);
    }

    public final void stopVideo() {
        VideoPlayer videoPlayer = getVideoPlayer();
        // When unfocused this returns without touching started or the views.
        if (videoPlayer == null || !focused) {
            return;
        }
        videoPlayer.stop();
        started = false;
        refreshViews();
    }

    public final void setPostData(String coverUrl, long postId, String dataToken, String dataExtra, long bizId, int width, int height) {
        playInternal(coverUrl, null, postId, dataToken, dataExtra, bizId, width, height);
    }

    public final void setVideoData(String coverUrl, String videoUrl, long bizId, int width, int height) {
        playInternal(coverUrl, videoUrl, -1, null, null, bizId, width, height);
    }

    /**
     * Stops playback first, then clears rendered and arms the start report, so nothing from the
     * previous media carries over.
     */
    private void playInternal(String coverUrl, String videoUrl, long postId, String dataToken, String dataExtra, long bizId, int width, int height) {
        stopVideo();
        rendered = false;
        pendingStartReport = true;

        coverInfo = ImagePreviewArgs.parseMediaInfo(coverUrl);
        // A parsed size with a zero side is replaced by the caller's size, clamped at zero: a 0x0
        // cover with width 720 and height 1280 becomes 720x1280, and a negative width becomes 0.
        if (coverInfo != null && (coverInfo.width == 0 || coverInfo.height == 0)) {
            coverInfo.width = Math.max(width, 0);
            coverInfo.height = Math.max(height, 0);
        }

        videoInfo = ImagePreviewArgs.parseMediaInfo(videoUrl);
        if (videoInfo != null && (videoInfo.width == 0 || videoInfo.height == 0)) {
            videoInfo.width = Math.max(width, 0);
            videoInfo.height = Math.max(height, 0);
        }

        // Tracking data from a previous post is dropped; onPostLoaded sets it again for post-based
        // data.
        eventTracking = null;
        this.postId = postId;
        this.dataToken = dataToken;
        this.dataExtra = dataExtra;

        coverImage.setBizId(bizId);
        setCoverUrl(coverUrl);
        refreshViews();
    }

    /**
     * With parsed info the image is requested at half the media size (720x1280 is loaded at
     * 360x640); otherwise the image view picks its own size.
     */
    public void setCoverUrl(String coverUrl) {
        if (coverInfo == null) {
            coverImage.loadImage(coverUrl);
        } else {
            coverImage.loadImage(coverUrl, coverInfo.width / 2, coverInfo.height / 2);
        }
    }

    /**
     * Both sides must fall between 1 and 29999 inclusive.
     */
    public final boolean hasValidSize() {
        return videoInfo != null && videoInfo.width > 0 && videoInfo.height > 0
                && videoInfo.width < 30000 && videoInfo.height < 30000;
    }

    public final boolean isVideoPlaying() {
        VideoPlayer videoPlayer = getVideoPlayer();
        return videoPlayer != null && focused && hasVideoUrl() && videoPlayer.isPlaying();
    }

    @Override
    public void onVideoFocusChanged(boolean focus, boolean pageHidden) {
        focused = focus;
        this.pageHidden = pageHidden;
        // Losing focus forgets the video container and frame size and clears started and rendered,
        // so the cover and play icon come back.
        if (!focus) {
            videoContainer = null;
            renderWidth = -1;
            renderHeight = -1;
            started = false;
            rendered = false;
        }
        refreshViews();
    }

    @Override
    public void onVideoRenderStart(int width, int height) {
        renderWidth = width;
        renderHeight = height;
        rendered = true;
        // The subclass hook runs with the new render size already stored.
        onLayoutChanged();
        refreshViews();
        if (pendingStartReport) {
            // playStartTime is set each time playLocalVideo starts the player; duration is the
            // last total from onVideoProgress, 0 if none arrived yet.
            long playTime = System.currentTimeMillis() - playStartTime;
            CircleVideoStatistics.getInstance();
            String pageName = getUTPageName();
            long videoDuration = duration;
            try {
                // Any failure while reporting is caught and logged, so a render callback never
                // throws from here.
                Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                if (statistics != null) {
                    DimensionValueSet dimensions = DimensionValueSet.create();
                    dimensions.setValue("page", pageName);
                    MeasureValueSet measures = MeasureValueSet.create();
                    measures.setValue("videoDuration", videoDuration);
                    measures.setValue("startPlayDuration", playTime);
                    statistics.commit("Circle", "kankan.videoStartPlayDuration", dimensions, measures);
                }
            } catch (Throwable e) {
                Logger3.log("CircleVideoStatistic", "report video duration error: ", e.toString());
            }
            // Cleared whether or not the report was sent, so it is tried only once per data set.
            pendingStartReport = false;
        }
    }

    private String getUTPageName() {
        // An explicit name wins, then the activity's alias, then "Circle".
        if (!TextUtils.isEmpty(utPageName)) {
            return utPageName;
        }
        Context context = getContext();
        return context instanceof BaseProfessionCircleActivity
                ? ((BaseProfessionCircleActivity) context).getPageNameAlias() : "Circle";
    }

    /** A live stream's player; a live stream is not retried. */
    protected boolean isLivePlayer() {
        return false;
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        // Read before the reset below, because a video that already showed frames is not retried.
        boolean playedBefore = rendered;
        started = false;
        rendered = false;
        refreshViews();
        // Example: a first error before any frame with retryCount 0 raises it to 1 and replays
        // without a reset; a second error then shows the toast. A live player, or an error after a
        // frame, shows the toast right away.
        if (isLivePlayer() || playedBefore || retryCount > 0) {
            showPlayError(what, extra);
        } else {
            retryCount++;
            playVideo(autoPlay, mute, false);
            Logger3.log("video play error retry");
        }
        Logger3.log("video play error: " + what + ", " + extra);
    }

    /**
     * what and extra are unused here; subclasses can override this to react to them.
     */
    public void showPlayError(int what, int extra) {
        ActivityUtils2.showToast(AppResources2.string.dt_circle_video_play_error);
    }

    public void setProgressChangeListener(ProgressChangeListener listener) {
        progressListener = listener;
    }

    @Override
    public void onVideoProgress(int currentProgress, int playedDuration, int totalDuration) {
        // Stored even when zero; seekToPercent and the render report read it.
        duration = totalDuration;
        // A zero total is skipped to avoid dividing by zero; 3000 of 12000 gives a percent of 25.
        if (progressListener != null && totalDuration != 0) {
            progressListener.onProgress((int) ((float) currentProgress / totalDuration * 100), currentProgress, totalDuration);
        }
    }

    @Override
    public void onVideoLoopCompletion() {
        if (progressListener != null) {
            progressListener.onLoopComplete();
        }
    }

    @Override
    public void onVideoComplete() {
        // Counted before canLoop checks it: with the cap of 20, completions 1 to 19 replay and the
        // 20th stops, so the video plays 20 times in all.
        loopCount++;
        if (canLoop()) {
            Logger3.log("loop play video, count: " + loopCount);
            playVideo(autoPlay, mute, false);
        } else {
            stopVideo();
        }
        // The listener hears of every completion, whether it loops or stops.
        if (progressListener != null) {
            progressListener.onComplete();
        }
    }

    /**
     * Checks run in order and the first failing one decides; looping also needs the URL to be in
     * the player's cache.
     */
    protected boolean canLoop() {
        if (!loop) {
            Logger3.log("disable loop play video by biz");
            return false;
        }
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer == null || videoPlayer.inBackground) {
            Logger3.log("disable loop play video due to app background");
            return false;
        }
        if (videoPlayer.pageHidden) {
            Logger3.log("disable loop play video due to page hid");
            return false;
        }
        if (videoPlayer.pagePaused) {
            Logger3.log("disable loop play video due to page paused");
            return false;
        }
        if (CircleSwitches.isLoopPlayDisabled()) {
            Logger3.log("disable loop play video by Gaea config");
            return false;
        }
        if (loopCount >= getMaxLoopCount()) {
            Logger3.log("disable loop play video, max count matched: " + getMaxLoopCount());
            return false;
        }
        if (!hasVideoUrl()) {
            Logger3.log("disable loop play video, invalid url");
            return false;
        }
        if (!videoPlayer.hasCache(videoInfo.url)) {
            Logger3.log("disable loop play video due to no cache");
            return false;
        }
        return true;
    }

    /**
     * Empty hook for subclasses, called after a render start and after a size change.
     */
    protected void onLayoutChanged() {
    }

    public int getMaxLoopCount() {
        return 20;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onLayoutChanged();
    }

    @Override
    public void attachVideoView(ViewGroup rootView) {
        // Index 0 places the video beneath the cover, icon and spinner, so they can still cover
        // it.
        addView(rootView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoContainer = rootView;
    }

    /**
     * Removes every child, including the cover, icon and spinner built by initViews.
     */
    public final void release() {
        stopVideo();
        coverImage.loadImage(null);
        progressListener = null;
        removeAllViews();
    }

    public void setShowController(boolean value) {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer == null || !focused) {
            return;
        }
        videoPlayer.setShowController(value);
    }

    public final void captureCover() {
        Bitmap bitmap = null;
        VideoPlayer videoPlayer = getVideoPlayer();
        // A frame is captured only while focused; a null or recycled bitmap leaves the cover
        // unchanged.
        if (videoPlayer != null && focused) {
            bitmap = IdValidator.captureBitmap(videoPlayer.getVideoView());
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            coverImage.coverBitmap = bitmap;
            coverImage.setImageDrawable(new BitmapDrawable(bitmap));
        }
    }

    /**
     * 50 percent of a 12000 ms duration seeks to 6000; before any progress callback duration is 0
     * and the seek is skipped.
     */
    public final void seekToPercent(int percent) {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer == null || duration == 0) {
            return;
        }
        videoPlayer.seekTo((int) (((float) percent) / 100 * duration));
    }

    public final void seekTo(int ms) {
        VideoPlayer videoPlayer = getVideoPlayer();
        // Negative positions are ignored.
        if (videoPlayer != null && ms >= 0) {
            videoPlayer.seekTo(ms);
        }
    }

    public void setUTPageName(String pageName) {
        utPageName = pageName;
    }

    public int getProgress() {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null && focused) {
            return videoPlayer.getProgress();
        }
        // -1 stands for no player or no focus.
        return -1;
    }

    public void setKeepScreenOnWhilePlaying(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }

    public void setMute(boolean mute) {
        // Stored even without a player, because retries and loop replays reuse this value.
        this.mute = mute;
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.setMute(mute);
    }

    public final void loadVideo(String url, boolean disableCache, Map<String, String> tracking) {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer == null) {
            return;
        }
        // Passed straight through; with no player it does nothing.
        videoPlayer.load(url, disableCache, tracking);
    }

    public final boolean isReady() {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer == null) {
            return false;
        }
        return videoPlayer.isReady();
    }

    public void setUtParams(Map<String, String> params) {
        utParams = params;
    }

    /**
     * Receives progress as a 0 to 100 percent with the raw values, plus loop and completion
     * events.
     */
    public interface ProgressChangeListener {
        void onProgress(int percent, int progress, int duration);

        void onLoopComplete();

        void onComplete();
    }
}

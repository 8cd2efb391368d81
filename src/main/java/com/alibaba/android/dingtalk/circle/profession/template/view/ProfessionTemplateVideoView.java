/*
 * Plays a post's video inline inside a rounded frame and shows it as a feed card, with an optional
 * background cover and mask behind it, a remaining-time label, and a tap hint that fades in after
 * a delay. onBindPost does the full setup (shape flags, gravity, corner radius, video data and
 * background) only when the post id differs from lastPostId. If the same post is bound again, it
 * only refreshes the cover. onSizeChanged re-checks the background for centered videos, because
 * that choice depends on the view's aspect ratio. An outside caller drives play, pause and
 * destroy, taps open the post with a one-second debounce, and pendingResume carries an open
 * through to onPageResume.
 */
package com.alibaba.android.dingtalk.circle.profession.template.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleHorizontalVideoView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleImageView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleVideoView;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoPlayerHolder;
import com.alibaba.android.dingtalk.circle.widget.CircleRoundedFrameLayout;

import unnamed.ActivityUtils2;
import unnamed.ResourceUtils4;
import unnamed.CircleRouter;
import unnamed.ComponentItem;
import unnamed.ContentViewHolder;
import unnamed.CountFormatter;
import unnamed.IdValidator;
import unnamed.ImagePreviewArgs;
import unnamed.ImageSize;
import unnamed.R;
import unnamed.UserFollowViewHolder;

public class ProfessionTemplateVideoView extends CircleRoundedFrameLayout implements View.OnClickListener , IPlayableView,IPostContentView{

    /**
     * The 16:9 box spans the screen width minus the content margin on both sides: a width of 1000
     * gives a height of 9000 / 16 = 562 in integer division.
     */
    public static final int videoWidth = IdValidator.getScreenWidth()
            - ResourceUtils4.getDimensionPixelSize(R.dimen.profession_circle_content_margin) * 2;
    public static final int videoHeight = videoWidth * 9 / 16;

    private ComponentItem<ContentObject> postData;
    private ContentViewHolder postContext;

    private ProfessionCircleHorizontalVideoView videoView;
    private ProfessionCircleImageView bgImageView;
    private View bgMaskView;
    private AppCompatTextView durationView;

    private String coverMediaId;//视频封面
    private String videoMediaId;//视频地址
    /**
     * lastPostId holds the post id from the last successful bind and decides whether onBindPost
     * redoes the full setup; onRecycle sets it to -1, so the next bind always runs the full setup.
     */
    private long lastPostId;
    /**
     * These shape flags come from IdValidator for each new post and control gravity, corner
     * radius, background cover and the tap hint.
     */
    private boolean isWideCover;
    private boolean isTallCover;
    private boolean isCentered;

    /**
     * An outside progress listener, if set, replaces defaultProgressListener, and the
     * remaining-time label is then no longer updated.
     */
    private ProfessionCircleVideoView.ProgressChangeListener progressListener;

    /**
     * pendingResume is set when a post is opened from a UserFollowViewHolder and is used once in
     * onPageResume.
     */
    private boolean pendingResume;

    /**
     * The last measured size stays 0 until the first onSizeChanged; isMediaNarrower treats a 0
     * size as unknown.
     */
    private int viewWidth;
    private int viewHeight;

    public ProfessionTemplateVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        videoView = (ProfessionCircleHorizontalVideoView) findViewById(R.id.iv_profession_circle_video_content);
        bgImageView = (ProfessionCircleImageView) findViewById(R.id.iv_profession_circle_bg_image);
        bgImageView.setStaticPictureDisplayMode(30);
        bgImageView.setGifPictureDisplayMode(8);
        bgMaskView = findViewById(R.id.view_profession_circle_bg_mask);
        // The mask always covers the fixed 16:9 box, whatever the background image's size.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bgMaskView.getLayoutParams();
        if (params != null){
            params.width = videoWidth;
            params.height = videoHeight;
            bgMaskView.setLayoutParams(params);
        }
        videoView.setOnClickListener(this);
        bgImageView.setOnClickListener(this);
        durationView = (AppCompatTextView) findViewById(R.id.tv_profession_circle_video_duration);
        // A listener set before inflation is only stored, because videoView was still null then,
        // so it is applied here.
        if (progressListener == null) {
            videoView.setProgressChangeListener(defaultProgressListener);
        } else {
            videoView.setProgressChangeListener(this.progressListener);
        }

        tapGuidanceView = findViewById(R.id.ll_tap_guidance);
    }

    public void setProgressChangeListener(ProfessionCircleVideoView.ProgressChangeListener listener){
        // After inflation the listener is applied at once; a null listener is stored, but the
        // video view keeps its current listener.
        if (videoView != null && listener != null){
            videoView.setProgressChangeListener(listener);
        }
        this.progressListener = listener;
    }

    @Override
    public void setContentClickListener(OnClickListener listener) {
        // do nothing
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The background is re-checked only when the size actually changes.
        if (this.viewWidth != w || this.viewHeight != h) {
            this.viewWidth = w;
            this.viewHeight = h;
            updateCoverVisibility();
        }
    }

    @Override
    public void onBindPost(ComponentItem<ContentObject> postData, ContentViewHolder postContext) {
        int viewId;
        this.postData = postData;
        this.postContext = postContext;
        // Cleared on every bind, so an open started for an earlier post can't trigger a notify
        // after rebinding.
        this.pendingResume = false;

        // A null videoView means inflation hasn't finished, so only the item and holder are
        // stored.
        if (videoView == null) {
            return;
        }

        if ((postData == null) || (postData.data == null)
                || (postData.data.contentDetail == null)
                || (postData.data.contentDetail.videoContent == null)) {
            bgImageView.setVisibility(GONE);
            bgMaskView.setVisibility(GONE);
            videoView.setVisibility(GONE);
            resetProgressText();
            return;
        }

        // The holder's key identifies the player slot; without a holder the view's own hash code
        // is used.
        if (this.postContext != null) {
            viewId = this.postContext.getKey();
        } else {
            viewId = hashCode();
        }
        this.videoView.setKey(viewId);

        // Rebinding the same post skips the full setup, and while the video is playing it skips
        // even the cover, so playback is not disturbed.
        if (lastPostId != postData.data.postId){
            resetProgressText();
            ContentObject postObject = postData.data;
            if (postObject == null) {
                this.isWideCover = false;
            } else {
                this.isWideCover = IdValidator.isWideCover(postObject);
                this.isTallCover = IdValidator.isTallCover(postObject);
                this.isCentered = IdValidator.isCentered(postObject);
            }

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            if (params != null) {
                // Centered takes priority over wide or tall; a post that is none of these aligns
                // to the start.
                if (isCentered) {
                    params.gravity = Gravity.CENTER_VERTICAL;
                } else if (isWideCover || isTallCover) {
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                } else {
                    params.gravity = Gravity.START;
                }
                videoView.setLayoutParams(params);
            }

            this.coverMediaId = postData.data.contentDetail.videoContent.picMediaId;
            this.videoMediaId = postData.data.contentDetail.videoContent.videoMediaId;
            // These locals shadow the static box size and hold the source video's dimensions,
            // while setVideoBgCover below still uses the static 16:9 box.
            int videoWidth = postData.data.contentDetail.videoContent.width;
            int videoHeight = postData.data.contentDetail.videoContent.height;
            // The player holder from the page config is set only when present; otherwise the video
            // view keeps the one it has.
            IVideoPlayerHolder videoPlayerHolder = this.getPlayerHolder();
            if (videoPlayerHolder != null) {
                videoView.setPlayerHolder(videoPlayerHolder);
            }

            videoView.isWideCover = isWideCover;
            videoView.isTallCover = isTallCover;
            videoView.isCentered = isCentered;
            // Only wide or tall covers get rounded corners; all others get a radius of 0.
            setRoundedCornerRadius((isWideCover || isTallCover) ? ImagePreviewArgs.ROUNDED_RADIUS : 0);
            // When the post reports load-more and has no video media id, the video view gets the
            // post id, token and load-more scene instead of direct video data.
            if (IdValidator.hasLoadMore(postData.data)  && TextUtils.isEmpty(videoMediaId)) {
                String loadMoreScene = null;
                if (postData.data.contentOperation != null) {
                    loadMoreScene = postData.data.contentOperation.loadMoreScene;
                }
                this.videoView.setPostData(coverMediaId, postData.data.postId, postData.data.token, loadMoreScene, postData.data.postId, videoWidth, videoHeight);
            } else {
                this.videoView.setVideoData(coverMediaId, videoMediaId, postData.data.postId, videoWidth, videoHeight);
            }
            this.bgImageView.setBizId(postData.data.postId);
            setVideoBgCover(coverMediaId);
        } else if (!isPlaying()) {
            this.videoView.setCoverUrl(coverMediaId);
        }
        // The post id is recorded on both paths, so the next bind of the same post takes the light
        // path.
        lastPostId = postData.data.postId;
    }

    private IVideoPlayerHolder getPlayerHolder() {
        if ((this.postContext != null) && (this.postContext.pageConfig != null)) {
            return this.postContext.pageConfig.getVideoPlayerHolder();
        }
        return null;
    }

    /**
     * Returns true only for a centered video whose media passes isMediaNarrower. A video that
     * isn't centered returns false and leaves the visibility of the background and mask unchanged.
     */
    private boolean updateCoverVisibility() {
        if (isCentered) {
            if (isMediaNarrower()) {
                bgImageView.setVisibility(VISIBLE);
                bgMaskView.setVisibility(VISIBLE);
                return true;
            }

            bgImageView.setVisibility(GONE);
            bgMaskView.setVisibility(GONE);
            return false;
        }
        return false;
    }

    /**
     * An unmeasured view counts as true, so the background stays shown until the real size is
     * known. Otherwise the height-to-width ratios are compared: media 1920 wide by 1080 tall gives
     * 0.5625, a view 1000 by 600 gives 0.6, and the result is true.
     */
    private boolean isMediaNarrower() {
        ImageSize mediaSize = videoView.getMediaSize();
        if (mediaSize == null) {
            return false;
        }

        // 控件尺寸尚未确定
        if ((this.viewWidth == 0) || (this.viewHeight == 0)) {
            return true;
        }

        if ((mediaSize.height <= 0) || (mediaSize.width <= 0)
                || (this.viewWidth <= 0) || (this.viewHeight <= 0)) {
            return false;
        }

        // 防止取整数丢失精度，故使用float计算
        float mediaRatio = (float) mediaSize.height / (float) mediaSize.width;
        float viewRatio = (float) this.viewHeight / (float) this.viewWidth;
        return mediaRatio < viewRatio;
    }

    private void setVideoBgCover(String mediaId) {

        // Without existing params, a new 16:9 box is made and set at the end.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bgImageView.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(videoWidth, videoHeight);
        }

        // For a centered video, the image is loaded at half the box size and stretched to fill the
        // parent only when updateCoverVisibility shows it. A wide cover gets a half-size image on
        // a 16:9 box, and any other shape hides the background and resets the label.
        if (isCentered) {
            if (updateCoverVisibility()) {
                bgImageView.loadImage(mediaId, videoWidth / 2, videoHeight / 2, true);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }

        else if (isWideCover) {
            bgImageView.loadImage(mediaId, videoWidth / 2, videoHeight / 2);
            bgImageView.setVisibility(VISIBLE);
            bgMaskView.setVisibility(VISIBLE);
            params.width = videoWidth;
            params.height = videoHeight;
        }

        else {
            bgImageView.setVisibility(GONE);
            bgMaskView.setVisibility(GONE);
            resetProgressText();
            params.width = videoWidth;
            params.height = videoHeight;
        }
        bgImageView.setLayoutParams(params);
    }

    private void resetProgressText() {
        this.durationView.setVisibility(GONE);
        lastDuration = -1;
    }

    /**
     * A value of -1 means the label is hidden, so the first progress callback after a reset makes
     * it visible.
     */
    private int lastDuration = -1;
    private final ProfessionCircleVideoView.ProgressChangeListener defaultProgressListener = new ProfessionCircleVideoView.ProgressChangeListener() {
        @Override
        public void onProgress(int index, int cur, int dur) {
            // The remaining time is (dur - cur) / 1000 whole seconds, never negative: dur 65000
            // and cur 4500 give 60500 / 1000 = 60.
            int totalSeconds = Math.max(0, (dur - cur) / 1000);
            durationView.setText(CountFormatter.formatDuration(totalSeconds));
            if (lastDuration == -1) {
                durationView.setVisibility(VISIBLE);
            }
            lastDuration = totalSeconds;
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onLoopComplete() {

        }
    };

    /**
     * Time of the last accepted tap, used to debounce opening the post.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        if (videoView == v || bgImageView == v) {
            openVideo();
        }
    }

    private void openVideo() {
        long now = System.currentTimeMillis();
        // Taps within 1000 ms of the last accepted one are dropped without updating the time: taps
        // at t, t+400 and t+1000 open the post twice.
        if (now - lastClickTime < 1000) {
            return;
        }

        // Set before navigating, so that returning to the page lets onPageResume notify the follow
        // holder.
        if (this.postContext instanceof UserFollowViewHolder) {
            pendingResume = true;
        }

        lastClickTime = now;
        CircleRouter.openPost(ActivityUtils2.findActivity(getContext()), postContext, postData, videoView, -1, -1);
    }

    @Override
    public void onPageResume() {
        if (this.postContext instanceof UserFollowViewHolder) {
            // The flag is cleared before notifying, so each open produces at most one notify.
            if (pendingResume) {
                pendingResume = false;
                ((UserFollowViewHolder) this.postContext).notifyPostOpt();
            }
        }
    }

    @Override
    public void onRecycle() {
        // Setting lastPostId to -1 forces the full setup on the next bind, and the video and
        // background are cleared of their media.
        this.postData = null;
        this.postContext = null;
        this.lastPostId = -1;
        resetProgressText();
        this.videoView.setVideoData(null, null, 101L, 0, 0);
        this.bgImageView.setMediaId(null);
    }


    @Override
    public boolean onPostContentClicked() {
        // Only posts whose detail type is "VIDEO" are handled: they open like a tap and report
        // true.
        ContentObject postObject = postData.data;
        if (postObject != null && postObject.contentOperation != null
                && "VIDEO".equals(postObject.contentOperation.detailType)) {
            openVideo();
            return true;
        }
        return false;
    }

    @Override
    public void seekTo(int position) {
        return ;
    }

    @Override
    public void play() {
        // Any pending hint is removed before a new one is posted, so repeated play calls leave a
        // single hint scheduled.
        videoView.play(false, true);
        removeCallbacks(guidanceRunnable);
        //10秒后若视频仍在播放，显示点击引导
        postDelayed(guidanceRunnable, 10000);
    }

    @Override
    public void pause() {
        // Pausing also hides the remaining-time label and cancels and hides the tap hint.
        videoView.stopVideo();
        resetProgressText();
        removeCallbacks(guidanceRunnable);
        tapGuidanceView.setVisibility(GONE);
    }

    @Override
    public boolean isPlaying() {
        return videoView.isVideoPlaying();
    }

    @Override
    public View getPlayerView() {
        return videoView;
    }

    @Override
    public void destroy() {
        // Releases the player inside the video view.
        videoView.release();
    }

    /**
     * Found in onFinishInflate; shown only by guidanceRunnable and hidden again by pause.
     */
    private  View tapGuidanceView;

    private final Runnable guidanceRunnable = new Runnable() {
        @Override
        public void run() {
            // The hint appears only for centered videos that are still playing and when it isn't
            // already visible; it then fades from alpha 0 to 1.
            if (!isCentered || (tapGuidanceView.getVisibility() ==VISIBLE) ||!isPlaying()){
                return;
            }
            tapGuidanceView.setVisibility(View.VISIBLE);
            tapGuidanceView.setAlpha(0);
            ViewPropertyAnimator animator = tapGuidanceView.animate();
            animator.alpha(1).start();
        }
    };

    @Override
    public View getContentView() {
        return this;
    }

}

/*
 * Shows one post's muted video cell inside the two-column video row, with the author nick, summary
 * text, like group, recommend reason and like-user avatars over a gradient mask. onFinishInflate
 * looks up the child views; the parent row then writes itemWidth, itemScale and the video size,
 * and calls setKey and onBindPost on each bind. onBindPost reloads the media only when the post id
 * changes and otherwise just restores the cover. The summary and like controllers are built on the
 * first bind and reused after that. Clicks open video detail at most once per second, and every
 * click then reaches the outer listener if one is set.
 */
package com.alibaba.android.dingtalk.circle.profession.template.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.widget.FixWidthVideoView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleSummaryHandler;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleVideoView;
import com.alibaba.android.dingtalk.circle.profession.widget.RecommendReasonView;
import com.alibaba.android.dingtalk.circle.profession.widget.RecommendUserView;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoPlayerHolder;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

import unnamed.ActivityUtils2;
import unnamed.AppResources2;
import unnamed.CircleRouter;
import unnamed.ComponentItem;
import unnamed.ContentViewHolder;
import unnamed.IdValidator;
import unnamed.LikeActionListener;
import unnamed.LikeController;
import unnamed.LikeTracker;
import unnamed.ResourceUtils4;

public class DoubleColumnItemView extends LinearLayout implements IPlayableView, IPostContentView{

    /**
     * Package-private so that the parent row can resize the video directly and turn off looping.
     */
    FixWidthVideoView videoView;
    private IconFontTextView playIcon;
    private RecommendReasonView reasonView;
    RecommendUserView userView;
    private LikeController likeView;
    private AppCompatTextView summaryView;
    private View gradientMask;

    /**
     * Written by the parent row before layout; read once in onFinishInflate and then reapplied by
     * the parent's resize.
     */
    int itemWidth;
    float itemScale;

    /**
     * Time of the last click that opened detail; used for the one-second debounce in onItemClick.
     */
    private long lastClickTime;

    @Nullable ComponentItem<ContentObject> post;
    @Nullable ContentViewHolder postContext;
    @Nullable private ComponentItem<ContentObject> parentPost;
    /**
     * Id of the post whose media is loaded into videoView; a bind with the same id skips
     * reloading.
     */
    private long lastPostId;

    /**
     * Column index (0 left, 1 right) passed to the detail page with the clicked post.
     */
    private int feedIndex = 0;

    private View.OnClickListener outerClickListener;

    public DoubleColumnItemView(Context context) {
        super(context);
    }

    public DoubleColumnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleColumnItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFeedIndex(int feedIndex) {
        this.feedIndex = feedIndex;
    }

    /**
     * Kept so that onFinishInflate can still apply a key that was set before the video view was
     * found.
     */
    private int key;
    public void setKey(int key) {
        this.key = key;

        if (videoView != null) {
            videoView.setKey(key);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        videoView = (FixWidthVideoView) findViewById(AppResources2.Id.ipdcsv_video);
        // itemWidth and itemScale are normally still unset here, because children finish inflating
        // before the parent row; the parent's resizeItems sets them again afterwards.
        videoView.setFixWidth(itemWidth);
        videoView.setFixScale(itemScale);
        videoView.setMute(true);
        videoView.setKey(key);
        setOnClickListener(this::onItemClick);
        playIcon = (IconFontTextView) findViewById(AppResources2.Id.ipdcsv_play_icon);
        summaryView = (AppCompatTextView) findViewById(AppResources2.Id.ipdcsv_summary);
        reasonView = (RecommendReasonView) findViewById(AppResources2.Id.rrv_profession_circle_recommend_reason);
        userView = (RecommendUserView) findViewById(AppResources2.Id.rrv_profession_circle_recommend_user);
        summaryText = (TextView) findViewById(AppResources2.Id.tv_profession_circle_summary);
        gradientMask = findViewById(AppResources2.Id.v_gradient_mask);
    }

    /**
     * Example: clicks at 0 ms and 600 ms open detail once, but both still reach
     * outerClickListener, which lets the parent row move its current cell on every click.
     */
    private void onItemClick(View view) {
        long currentTime = System.currentTimeMillis();
        // 1秒内的重复点击不再打开详情
        if (currentTime - lastClickTime >= 1000L) {
            lastClickTime = currentTime;
            // The position is the index of the enclosing row post in the feed context, or -1 when
            // the parent post or the context is missing.
            int position = parentPost != null && parentPost.data != null && postContext != null ? postContext.indexOfPost(parentPost.data.postId) : -1;
            CircleRouter.openVideoDetail(ActivityUtils2.findActivity(getContext()), postContext, post, videoView, position, feedIndex);
        }

        // 外部点击
        try {
            if (outerClickListener != null) {
                outerClickListener.onClick(view);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void play() {
        if (videoView != null) {
            videoView.play(false, true);
        }
    }

    @Override
    public void pause() {
        if (videoView != null) {
            videoView.stopVideo();
        }
    }

    @Override
    public boolean isPlaying() {
        if (videoView != null) {
            return videoView.isVideoPlaying();
        }
        return false;
    }

    @Override
    public void seekTo(int progress) {

    }

    @Override
    public View getPlayerView() {
        return videoView;
    }

    @Override
    public View getContentView() {
        // Null because this cell is not a post's top-level content view; the parent row returns
        // itself instead.
        return null;
    }

    @Override
    public void destroy() {
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onRecycle() {

    }

    /**
     * The parent row post is used only to find the feed position when a click opens detail.
     */
    public void setParentPost(ComponentItem<ContentObject> parentPost) {
        this.parentPost = parentPost;
    }

    @Override
    public void onBindPost(@Nullable ComponentItem<ContentObject> data, ContentViewHolder postContext) {
        post = data;
        this.postContext = postContext;

        // Without video content, the video, reason and user views are hidden and nothing below
        // runs, so the like state and lastPostId stay as they were.
        if (post == null || post.data == null ||
                post.data.contentDetail == null ||
                post.data.contentDetail.videoContent == null) {
            videoView.setVisibility(GONE);
            reasonView.setVisibility(GONE);
            userView.setVisibility(GONE);

            updateGradientVisibility();
            return;
        }
        videoView.setVisibility(VISIBLE);

        // Media ids are cached in fields so that a rebind of the same post can restore the cover
        // without reading the post again.
        if (lastPostId != post.data.postId) {
            picMediaId = post.data.contentDetail.videoContent.picMediaId;
            videoMediaId = post.data.contentDetail.videoContent.videoMediaId;
            int targetWidth = post.data.contentDetail.videoContent.width;
            int targetHeight = post.data.contentDetail.videoContent.height;

            // 为VideoView设置页面提供的PlayerHolder
            IVideoPlayerHolder holder = getPlayerHolder();
            if (holder != null) {
                videoView.setPlayerHolder(holder);
            }

            // When hasLoadMore accepts the post and no video id is present, the video is given the
            // post id, the tokens and the load-more scene so that it can load the media itself
            // instead of playing a known id.
            if (IdValidator.hasLoadMore(post.data) && TextUtils.isEmpty(videoMediaId)) {
                String token = null;
                if (post.data.contentOperation != null) {
                    token = post.data.contentOperation.loadMoreScene;
                }
                videoView.setPostData(picMediaId, post.data.postId, post.data.token, token, post.data.postId, targetWidth, targetHeight);
            } else {
                videoView.setVideoData(picMediaId, videoMediaId, post.data.postId, targetWidth, targetHeight);
            }
            if (post.data == null || post.data.author == null) {
                summaryView.setVisibility(GONE);
            } else if (!TextUtils.isEmpty(post.data.author.nick)) {
                summaryView.setVisibility(VISIBLE);
                // The length filter also applies to setText, so a nick longer than 12 characters
                // is shown cut to its first 12.
                summaryView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                summaryView.setText(post.data.author.nick);
            } else {
                summaryView.setVisibility(GONE);
            }
        } else if(!isPlaying()) {
            videoView.setCoverUrl(picMediaId);
        }

        if (this.postContext != null)   {
            // Created once with the activity and host of the first non-null context; later binds
            // only rebind the data. Text is capped at four lines and cannot be expanded.
            if (summaryHandler == null) {
                summaryHandler = new ProfessionCircleSummaryHandler(ActivityUtils2.findActivity(this.getContext()), summaryText, this.postContext.host);
                summaryHandler.setTextStyle(AppResources2.ColorRes.ui_common_level1_base_color, 16.0f,
                        AppResources2.ColorRes.kankan_link_color, 15.0f, true);
                summaryHandler.expandable = false;
                summaryHandler.maxLines = 4;
            }

            summaryHandler.bind(post == null ? null : post.data, true);
        }

        // The like controller is also created once. Its animator is taken from the first context's
        // host, while the listener below reads the postContext field at the time of each action,
        // so it follows later binds.
        if (likeView == null) {
            ViewGroup layout = (ViewGroup) findViewById(AppResources2.Id.vg_profession_circle_like_group);
            likeView = new LikeController(layout);
            if (postContext != null && postContext.host != null){
                likeView.likeAnimator = postContext.host.getLikeAnimator();
            }

            likeView.animationEnabled = true;
            likeView.setIconColor(ResourceUtils4.getColor(AppResources2.ColorRes.ui_common_level3_base_color));
            likeView.likeActionListener = new LikeActionListener() {
                @Override
                public void onLikeAction(boolean isLiked, MotionEvent e) {
                    ContentViewHolder currentContext = DoubleColumnItemView.this.postContext;
                    if (post == null || post.data == null || currentContext == null) {
                        return;
                    }

                    // The like or unlike event is tracked with the current page name and track
                    // params.
                    String action = isLiked ? "like" : "unlike";
                    LikeTracker.getInstance().trackLike(action, currentContext.getPageName(), post.data, currentContext.getTrackParams());
                }

                @Override
                public void onLikeActionConfirmed(boolean isLiked, boolean isRefresh, boolean isEntry) {
                    // Only a confirmed like (not an unlike) refreshes the avatar row; the gradient
                    // is then recomputed because that row's visibility may have changed.
                    if (isLiked && userView != null) {
                        userView.onLikeChanged(isRefresh && isEntry);
                        updateGradientVisibility();
                    }
                }
            };
        }

        likeView.bind(post == null ? null : post.data);

    // Reached only when post, data, detail and video content are all non-null, so the id is always
    // present here.
    lastPostId = post.data.postId;

        // bizType is null when there is no context; it is passed to both the reason and the user
        // view.
        String bizType = postContext != null ? postContext.getBizType() : null;
        // 推荐理由
        reasonView.bind(post.data, post.data.recommendReason, bizType);

        // 点赞互动
        userView.setMaxAvatars(2);
        userView.bind(post.data, bizType);

        updateGradientVisibility();
    }

    /**
     * 更新渐变的可见状态
     *
     * @see #onBindPost(ComponentItem, ContentViewHolder)
     * @see RecommendReasonView#bind(ContentObject, String, String)
     * @see RecommendUserView#bind(ContentObject, String)
     */
    final void updateGradientVisibility() {
        // The mask stays visible while either overlay is visible. It reads their visibility after
        // they are bound, so every bind path has to call this last.
        boolean gradientVisible = reasonView.getVisibility() == VISIBLE || userView.getVisibility() == VISIBLE;
        gradientMask.setVisibility(gradientVisible ? VISIBLE : GONE);
    }

    private ProfessionCircleSummaryHandler summaryHandler;
    private TextView summaryText;
    private String picMediaId, videoMediaId;

    /**
     * 设置视频进度更新监听器
     * @param listener 监听器
     */
    public void setProgressChangeListener(ProfessionCircleVideoView.ProgressChangeListener listener) {
        if (videoView != null) {
            videoView.setProgressChangeListener(listener);
        }
    }

    /**
     * 获取播放器持有类
     */
    private IVideoPlayerHolder getPlayerHolder() {
        if (this.postContext != null && this.postContext.host != null) {
            return this.postContext.host.getVideoPlayerHolder();
        }
        return null;
    }

    /**
     * 设置外部点击监听器
     *
     * @param clickListener 点击监听器
     */
    public void setOuterOnClickListener(View.OnClickListener clickListener) {
        outerClickListener = clickListener;
    }

    @Override
    public boolean onPostContentClicked() {
        return false;
    }

    @Override
    public void setContentClickListener(View.OnClickListener clickListener) {
    }
}

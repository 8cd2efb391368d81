/*
 * Shows a video-column post as a feed card: a cover image with a play button, or an inline live
 * video player, plus optional corner texts, a centre-bottom label and an action bar. onBindPost
 * picks which post object to show. For a post that IdValidator.isThdPost flags and that is not yet
 * fetched, it uses a copy cached by CircleThdPostsDataProvider, or starts a fetch whose callback
 * binds again later. bindContent then stores boundPost and contentDetail and drives bindMedia and
 * bindVideoColumn. The IPlayableView methods rely on livePlayAllowed, which is worked out at bind
 * time. The action bar's reply updates the per-list cache and rebinds this card.
 */
package com.alibaba.android.dingtalk.circle.profession.template.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.data.CircleThdPostsDataProvider;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionBarRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCDoActionBarResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentActionBarObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentCustomLabelObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDetailObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.VideoColumnContentDetailObject;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCContentDetailIService;
import com.alibaba.android.dingtalk.circle.profession.widget.ISizeChangedListener;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleFeedLiveVideoView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleImageView;
import com.alibaba.android.dingtalk.circle.profession.widget.ShadowedOnePicImageView;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoPlayerHolder;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.AppResources2;
import unnamed.CCDoActionBarConverter;
import unnamed.CircleApi;
import unnamed.CircleRouter;
import unnamed.CircleSwitches;
import unnamed.ComponentItem;
import unnamed.ContentViewHolder;
import unnamed.IdValidator;
import unnamed.ActivityUtils2;
import unnamed.Logger3;
import unnamed.NetworkStateMonitor;
import unnamed.ResourceUtils4;
import unnamed.ServiceLocator3;

/**
 * 影音栏目
 * <p>
 * 行业圈子影音栏目
 */
public class ProfessionVideoColumnView extends FrameLayout implements View.OnClickListener, IPlayableView, IPostContentView {

    /**
     * 帖子详情数据
     */
    private ContentDetailObject contentDetail;

    /**
     * 绑定的帖子内容, 会在更新之后用来恢复contentTemplate字段
     */
    ContentObject boundPost;

    /**
     * 左上角小字(选填)
     */
    private LinearLayout leftTopLayout;
    /**
     * Children of leftTopLayout. bindLeftTopLabel hides the icon and the text one at a time, and
     * hides the layout when both are empty.
     */
    private TextView leftTopText;
    private ProfessionCircleImageView leftTopIcon;
    /**
     * 封面图片
     */
    private ShadowedOnePicImageView onePicView;
    /**
     * Visible only in circle style. It loads the same cover media id as onePicView, at half of
     * ProfessionTemplateVideoView's video width and height.
     */
    private ProfessionCircleImageView bgImageView;
    /**
     * 播放按钮
     */
    private View videoPlayView;
    /**
     * 直播视频播放组件
     */
    private ProfessionCircleFeedLiveVideoView liveVideoView;
    /**
     * Centre-bottom label. bindCenterBottomLabel binds it by the same rules as the left-top label,
     * with a smaller icon.
     */
    private LinearLayout centerBottomLayout;
    private TextView centerBottomText;
    private ProfessionCircleImageView centerBottomIcon;

    /**
     * 左下角小字(选填)
     */
    private TextView leftBottomText;
    /**
     * 右上角小字(选填)
     */
    private TextView rightTopText;
    /**
     * Action bar. sizeListener resets the container's width to the width of whichever media view
     * reports a size.
     */
    private View actionBarContainer;
    private TextView actionBarText;
    private TextView actionBarButtonText;
    private ProfessionCircleImageView actionBarButtonIcon;

    /**
     * 是否允许播放直播视频流
     */
    private boolean livePlayAllowed;
    /**
     * 宿主界面的view holder
     */
    private ContentViewHolder listHost;

    /**
     * 列表缓存key, 无宿主时为自身hashCode
     */
    int listKey;

    /**
     * 圈子风格
     */
    private boolean circleStyle;

    /**
     * Pixel sizes worked out once per instance from the app context: 16dp for the left-top icon
     * and 14dp for the centre-bottom icon. cornerRadius rounds the media views when the card is
     * not in circle style.
     */
    private final int leftTopIconSize = ActivityUtils2.dp2px(ResourceUtils4.appContext, 16);
    private final int bottomIconSize = ActivityUtils2.dp2px(ResourceUtils4.appContext, 14);
    private final int cornerRadius = ResourceUtils4.getDimensionPixelSize(AppResources2.DimenRes.template_item_corner_radius);

    /**
     * This is the only constructor, so the view is built by layout inflation, and its children are
     * looked up in onFinishInflate.
     */
    public ProfessionVideoColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Each child is looked up once, here. The bind and player methods use them with no null
        // checks, so the inflated layout must contain all of these ids.
        super.onFinishInflate();
        bgImageView = (ProfessionCircleImageView) findViewById(AppResources2.IdRes.iv_profession_circle_bg_image);
        onePicView = (ShadowedOnePicImageView) findViewById(AppResources2.IdRes.iv_profession_circle_1_pic_content);
        // The cover and the live view report to the same listener, so the action bar width follows
        // whichever of the two is shown.
        onePicView.setSizeChangedListener(sizeListener);

        videoPlayView = findViewById(AppResources2.IdRes.iv_profession_circle_video_content_play);
        liveVideoView = (ProfessionCircleFeedLiveVideoView) findViewById(AppResources2.IdRes.iv_profession_circle_video_content);
        liveVideoView.setVideoViewSizeChangedListener(sizeListener);
        liveVideoView.setPlaceholderColorRes(AppResources2.ColorRes.kankan_live_bg_color);

        leftTopLayout = (LinearLayout) findViewById(AppResources2.IdRes.ll_profession_circle_ad_left_top_layout);
        leftTopText = (TextView) findViewById(AppResources2.IdRes.tv_profession_circle_ad_left_top_text);
        leftTopIcon = (ProfessionCircleImageView) findViewById(AppResources2.IdRes.tv_profession_circle_ad_left_top_icon);
        centerBottomLayout = (LinearLayout) findViewById(AppResources2.IdRes.ll_profession_circle_ad_center_bottom_layout);
        centerBottomText = (TextView) findViewById(AppResources2.IdRes.tv_profession_circle_ad_center_bottom_text);
        centerBottomIcon = (ProfessionCircleImageView) findViewById(AppResources2.IdRes.tv_profession_circle_ad_center_bottom_icon);
        leftBottomText = (TextView) findViewById(AppResources2.IdRes.tv_profession_circle_ad_left_bottom_text);
        rightTopText = (TextView) findViewById(AppResources2.IdRes.tv_profession_circle_ad_right_top_text);
        actionBarContainer = findViewById(AppResources2.IdRes.ipvcl_actionbar_container);
        actionBarText = (TextView) findViewById(AppResources2.IdRes.ipvcl_actionbar_text);
        actionBarButtonText = (TextView) findViewById(AppResources2.IdRes.ipvcal_actionbar_button_text);
        actionBarButtonIcon = (ProfessionCircleImageView) findViewById(AppResources2.IdRes.ipvcal_actionbar_button_icon);

        // A click anywhere on the card goes to onClick, which opens the post's detail url.
        setOnClickListener(this);
    }

    @Override
    public void onBindPost(ComponentItem<ContentObject> data, ContentViewHolder holder) {
        // With missing data the card falls back to an empty cover and clears the live view.
        // listHost and listKey keep the values from the previous bind.
        if (data == null || data.data == null || data.data.contentDetail == null || data.data.contentDetail.videoColumnContent == null) {
            contentDetail = null;
            boundPost = null;
            onePicView.setVisibility(View.VISIBLE);
            onePicView.loadMedia(null);
            liveVideoView.setVisibility(View.GONE);
            liveVideoView.setLiveData(null, null, 101L, 0, 0);
            bgImageView.loadMedia(null);
            return;
        }

        // Kept so getPlayerHolder can reach the host's shared video player.
        listHost = holder;

        ContentObject apost = data.data;

        ContentViewHolder listViewHolder = listHost;
        // The key chooses which per-list cache the provider reads and writes. With no holder, the
        // view's own hashCode is used, so the cached entries belong to this card alone.
        listKey = listViewHolder != null ? listViewHolder.getListKey() : hashCode();
        // Only flagged posts that are not yet fetched go through the cache or a fetch; every other
        // post is bound as given.
        if (IdValidator.isThdPost(apost) && !apost.contentDetail.videoColumnContent.hasFetched) {
            // 取本地缓存
            ContentObject thdPost = CircleThdPostsDataProvider.getInstance().getCachedPost(listKey, apost.postId);
            // Cache miss: start a fetch, then bind the incoming post at once so the card is not
            // blank while it loads.
            if (thdPost == null) {
                if (apost != null) {
                    // 加载详情
                    CircleThdPostsDataProvider.getInstance().fetchPost(listKey, apost, new CircleThdPostsDataProvider.IFetchThdPostCallback() {
                        @Override
                        public void onPostLoaded(long postId, boolean fromCache, ContentObject thdPost) {
                            // The reply may arrive after this view was recycled or bound to
                            // another post. For example, if the view was bound to post 7 and then
                            // to post 9, the reply for post 7 fails the postId check and is
                            // dropped.
                            if (thdPost == null || boundPost == null || boundPost.postId != thdPost.postId) {
                                return;
                            }

                            // The fetched object takes the template of the post that is bound now,
                            // so the card keeps its layout style.
                            thdPost.contentTemplate = boundPost.contentTemplate;
                            bindContent(thdPost);
                        }
                    });
                }

                bindContent(apost);
                return;
            }

            // Cache hit: the cached post replaces the incoming one but keeps the incoming post's
            // contentTemplate.
            thdPost.contentTemplate = apost.contentTemplate;
            apost = thdPost;
        }

        bindContent(apost);
    }


    private void bindContent(ContentObject apost) {
        // An incomplete post is ignored, and the previous binding stays on screen.
        if (apost == null || apost.contentDetail == null || apost.contentDetail.videoColumnContent == null) {
            return;
        }

        this.boundPost = apost;
        this.contentDetail = apost.contentDetail;

        // This must run after contentDetail is assigned, because isLivePlayAllowed reads the
        // autoPlay flag from it.
        livePlayAllowed = isLivePlayAllowed();
        final VideoColumnContentDetailObject videoColumn = contentDetail.videoColumnContent;
        final String picMediaId = videoColumn.picMediaId;

        boolean fillWidth = IdValidator.isFillWidth(apost);
        boolean slipStyle = IdValidator.isSlipStyle(apost);
        // circleStyle is stored in the field. bindMedia gets it as the cardStyle argument and also
        // reads the field directly.
        circleStyle = IdValidator.isCircleStyle(apost);

        bindMedia(apost, picMediaId, fillWidth, slipStyle, circleStyle);

        bindVideoColumn(videoColumn);
    }

    private void bindMedia(ContentObject apost, String picMediaId, boolean fillWidth, boolean slipStyle, boolean cardStyle) {
        // The two modes exclude each other. With live play allowed, only the live view is shown;
        // otherwise the cover and the play button are shown and the live view is hidden.
        if (livePlayAllowed) {
            videoPlayView.setVisibility(View.GONE);
            onePicView.setVisibility(View.GONE);

            liveVideoView.setVisibility(View.VISIBLE);
            liveVideoView.setVideoFillWidth(fillWidth);
            liveVideoView.setVideoSlipStyle(slipStyle);
            liveVideoView.setVideoSlipCardStyle(cardStyle);
            // The host's shared player is attached only when one exists; otherwise the live view
            // keeps whatever holder it already has.
            IVideoPlayerHolder playerHolder = getPlayerHolder();
            if (playerHolder != null) {
                liveVideoView.setPlayerHolder(playerHolder);
            }

            liveVideoView.bindPost(apost, listKey);
        } else {
            // 显示视频封面
            liveVideoView.setVisibility(View.GONE);
            // Binding null clears the previous post out of the hidden live view when the card is
            // reused.
            liveVideoView.bindPost(null, listKey);

            videoPlayView.setVisibility(View.VISIBLE);
            onePicView.setVisibility(View.VISIBLE);
            onePicView.setFillWidth(fillWidth);
            onePicView.setVideoSlipStyle(slipStyle);
            onePicView.setVideoSlipCardStyle(cardStyle);
            onePicView.loadMedia(picMediaId);
        }

        // Circle style shows the background image and square corners. Other styles round both
        // media views by cornerRadius and drop the background.
        if (circleStyle) {
            bgImageView.setVisibility(View.VISIBLE);
            bgImageView.loadBackground(picMediaId, ProfessionTemplateVideoView.videoWidth / 2, ProfessionTemplateVideoView.videoHeight / 2, true);
            liveVideoView.setRoundedCornerRadius(0);
            onePicView.setRoundedCornerRadius(0);
        } else {
            // 清除上一次的封面
            bgImageView.loadMedia(null);
            bgImageView.setVisibility(View.GONE);
            liveVideoView.setRoundedCornerRadius(cornerRadius);
            onePicView.setRoundedCornerRadius(cornerRadius);
        }
    }

    /**
     * Returns null when there is no holder or the holder has no playerHost.
     */
    private IVideoPlayerHolder getPlayerHolder() {
        ContentViewHolder listViewHolder = listHost;
        if (listViewHolder != null && listViewHolder.playerHost != null) {
            return listHost.playerHost.getVideoPlayerHolder();
        }

        return null;
    }

    /**
     * A null video hides the corner texts and the action bar.
     */
    private void bindVideoColumn(VideoColumnContentDetailObject video) {
        if (video == null) {
            leftTopLayout.setVisibility(View.GONE);
            leftBottomText.setVisibility(View.GONE);
            rightTopText.setVisibility(View.GONE);
            actionBarContainer.setVisibility(View.GONE);
            return;
        }

        bindLeftTopLabel(video.leftTopLabel);

        // Empty or null text hides the view; otherwise the text is set and the view shown.
        if (TextUtils.isEmpty(video.leftBottomText)) {
            leftBottomText.setVisibility(View.GONE);
        } else {
            leftBottomText.setText(video.leftBottomText);
            leftBottomText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(video.rightTopText)) {
            rightTopText.setVisibility(View.GONE);
        } else {
            rightTopText.setText(video.rightTopText);
            rightTopText.setVisibility(View.VISIBLE);
        }

        bindActionBar(video);

        bindCenterBottomLabel(video);
    }

    private void bindCenterBottomLabel(VideoColumnContentDetailObject video) {
        if (video == null || video.centerBottomLabel == null) {
            centerBottomLayout.setVisibility(View.GONE);
            return;
        }

        final ContentCustomLabelObject label = video.centerBottomLabel;
        // The label is hidden only when both the icon and the text are empty. The `&` evaluates
        // both checks, which changes nothing because both have no side effects.
        if (TextUtils.isEmpty(label.leftIcon) & TextUtils.isEmpty(label.text)) {
            centerBottomLayout.setVisibility(View.GONE);
            return;
        }

        centerBottomLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(label.leftIcon)) {
            centerBottomIcon.setVisibility(View.GONE);
        } else {
            centerBottomIcon.loadMediaWithSize(label.leftIcon, bottomIconSize, bottomIconSize);
            centerBottomIcon.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(label.text)) {
            centerBottomText.setVisibility(View.GONE);
        } else {
            centerBottomText.setText(label.text);
            centerBottomText.setVisibility(View.VISIBLE);

            // A textSize of zero or less keeps the size the TextView already has, which may come
            // from an earlier bind of a reused card.
            if (label.textSize > 0) {
                centerBottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, label.textSize);
            }
            centerBottomText.setTextColor(CircleRouter.getTextColor(label.textColorStyle));

            // The background colour is applied only when text is shown. An icon-only label keeps
            // its current background.
            applyLabelBackground(centerBottomLayout, label.backgroundColor, label.isBlurBg());
        }
    }

    /**
     * Only the reported width is used. The action bar height is left to the layout.
     */
    private final ISizeChangedListener sizeListener = (width, height) -> setActionBarWidth(width, height);

    @Override
    public void onClick(View v) {
        // Only clicks on the card itself are handled here; the action bar has its own listener.
        if (v == this) {
            // 点击整item跳转详情
            Activity activity = ActivityUtils2.getActivity(getContext());
            // Does nothing when the hosting activity is gone, or when nothing is bound, for
            // example after onRecycle.
            if (!ActivityUtils2.isActivityAlive(activity)) {
                return;
            }
            if (contentDetail == null) {
                return;
            }

            CircleRouter.openUrl(activity, contentDetail.detailUrl, (Bundle) null);
        }
    }

    /**
     * Clears the bound detail and the loaded media. boundPost stays set, so a later fetch reply
     * for the same postId still passes the check in onBindPost's callback.
     */
    @Override
    public void onRecycle() {
        // clear visible cache
        contentDetail = null;
        liveVideoView.setLiveData(null, null, 101L, 0, 0);
        onePicView.loadMedia(null);
        bgImageView.loadMedia(null);
    }

    /**
     * The global switch overrides everything. Otherwise live play follows the bound post's
     * autoPlay flag.
     */
    private boolean isLivePlayAllowed() {
        if (CircleSwitches.isLivePlayDisabled()) {
            Logger3.log("disable live play video due to gray util");
            return false;
        }

        return contentDetail != null && contentDetail.videoColumnContent != null &&
                contentDetail.videoColumnContent.autoPlay;
    }

    /**
     * The player methods below are gated on this. Off wifi, or when live play is not allowed,
     * play and seek do nothing and getPlayerView returns null; pause needs only live play allowed.
     */
    @Override
    public boolean isPlayable() {
        // 判断是否为wifi
        boolean wifi = NetworkStateMonitor.getInstance().networkAvailable && NetworkStateMonitor.getInstance().wifi;
        // Network state is read on every call, so the same bind can be playable on wifi and not
        // playable after a switch to mobile data.
        if (!wifi) {
            Logger3.log("disable live play video due to network not wifi");
            return false;
        }

        // 判断是否允许播放直播视频
        return livePlayAllowed;
    }

    @Override
    public void play() {
        if (!isPlayable()) {
            return;
        }

        final ProfessionCircleFeedLiveVideoView videoView = liveVideoView;
        // Playback starts only when the view reports it can play and already holds a non-empty
        // live url. That url is set back on the view before startPlay.
        if (videoView.canPlay()) {
            String liveUrl = videoView.getLiveUrl();
            if (!TextUtils.isEmpty(liveUrl)) {
                if (videoView.canPlay()) { // check again
                    videoView.setLiveUrl(liveUrl);
                    videoView.startPlay(false, true);
                    Logger3.log("start live play, url: " + liveUrl);
                }
            }
        }
    }

    @Override
    public void pause() {
        // pause skips the wifi check, so a stream started on wifi can still be paused after the
        // network changes.
        if (!livePlayAllowed) {
            return;
        }

        liveVideoView.pauseVideo();
        liveVideoView.updatePlayState();
    }

    @Override
    public boolean isPlaying() {
        if (!isPlayable()) {
            return false;
        }

        // Off wifi this returns false even if the player is running.
        return liveVideoView.isVideoPlaying();
    }

    @Override
    public void seekTo(int millis) {
        if (!isPlayable()) {
            return;
        }

        // Silently ignored when not playable.
        liveVideoView.seekVideoTo(millis);
    }

    @Override
    public View getPlayerView() {
        if (!isPlayable()) {
            return null;
        }

        // Callers get null instead of the live view whenever isPlayable is false.
        return liveVideoView;
    }

    @Override
    public void destroy() {
        // Releases the player whether or not live play was allowed for the current post.
        liveVideoView.destroyPlayer();
    }

    private void bindActionBar(VideoColumnContentDetailObject video) {
        // With no actionBar data the bar is hidden and its old click listener stays attached but
        // cannot be seen.
        if (video == null || video.actionBar == null) {
            actionBarContainer.setVisibility(GONE);
            return;
        }

        actionBarContainer.setVisibility(View.VISIBLE);
        final ContentActionBarObject actionBar = video.actionBar;

        // Sets the colour first; an empty or unparsable colour falls back to the default bar
        // drawable.
        setActionBarBackground(actionBar.backgroundColor);

        actionBarText.setText(actionBar.title);

        actionBarButtonText.setText(actionBar.actionText);
        actionBarButtonIcon.loadMedia(actionBar.actionRightMediaId);

        // A new listener replaces the old one on each bind. It captures this bind's actionBar, so
        // a click sends the params of the post bound at that time.
        actionBarContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleApi circleApi = CircleApi.getInstance();
                ApiEventListener actionBarListener = new ApiEventListener() {
                    @Override
                    public void onDataReceived(Object data) {
                        // A null response does nothing: no cache update, no rebind, no toast.
                        CCDoActionBarResponseObject response = (CCDoActionBarResponseObject)data;
                        if (response != null) {
                            // 更新本地缓存
                            CircleThdPostsDataProvider provider = CircleThdPostsDataProvider.getInstance();
                            // listKey is read when the reply arrives, so if the card was rebound
                            // in the meantime, the current list's cache is updated.
                            int key = listKey;
                            ContentObject contentModel = response.contentModel;
                            if (contentModel != null) {
                                // When the provider has no cache for this key, a new 200-entry
                                // LruCache is created and put straight into provider.caches.
                                LruCache<Long, ContentObject> cache = provider.getCache(key);
                                if (cache == null) {
                                    cache = new LruCache<>(200);
                                    provider.caches.put(key, cache);
                                }
                                cache.put(contentModel.postId, contentModel);
                                // After caching, other listeners for this list are told that the
                                // post changed.
                                CircleThdPostsDataProvider.notifyPostUpdated(key, contentModel);
                            }
                            // This card rebinds only if it still shows the same post, and keeps
                            // its template as in onBindPost.
                            if (response.contentModel != null && boundPost != null && boundPost.postId == response.contentModel.postId) {
                                response.contentModel.contentTemplate = boundPost.contentTemplate;
                                bindContent(response.contentModel);
                            }

                            // The server may send a toast text, which is shown after the rebind.
                            if (!TextUtils.isEmpty(response.toastText)) {
                                ActivityUtils2.showToast(response.toastText);
                            }
                        }
                    }

                    @Override
                    public void onException(String errorCode, String errorMsg) {
                        // A failure is logged and shown as an error toast; the card is not
                        // changed.
                        Logger3.log("doContentActionBar error ", errorCode, errorMsg);
                        ActivityUtils2.showErrorToast(errorCode, errorMsg);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {

                    }
                };

                // Empty actionParams means no request is sent. The listener built above is then
                // unused.
                if (TextUtils.isEmpty(actionBar.actionParams)) {
                    return;
                }

                // When the service cannot be found, the click does nothing.
                CCContentDetailIService ccContentDetailIService = ServiceLocator3.getService(CCContentDetailIService.class);
                if (ccContentDetailIService != null) {
                    CCDoActionBarRequest request = new CCDoActionBarRequest();
                    request.actionParams = actionBar.actionParams;
                    // The converter passes the service reply, with circleApi, on to
                    // actionBarListener.
                    ccContentDetailIService.doContentActionBar(request,
                            new CCDoActionBarConverter(circleApi, actionBarListener));
                }
            }
        });
    }

    private void setActionBarBackground(String backgroundColor) {
        // An empty colour uses the drawable resource as it is.
        if (TextUtils.isEmpty(backgroundColor)) {
            actionBarContainer.setBackgroundResource(AppResources2.DrawableRes.shape_circle_live_bottom_bg);
            return;
        }

        try {
            // The colour comes without a leading '#', so "FF8800" becomes "#FF8800". A string
            // Color.parseColor rejects throws, and the catch below restores the default drawable.
            int bgColor = Color.parseColor(String.format("#%s", backgroundColor));
            GradientDrawable drawable = (GradientDrawable) ResourceUtils4.getDrawable(AppResources2.DrawableRes.shape_circle_live_bottom_bg);
            if (drawable != null) {
                // mutate() gives this view its own drawable state, so setColor does not tint other
                // users of the same resource.
                drawable = (GradientDrawable) drawable.mutate();
                drawable.setColor(bgColor);
            }

            // setBackground exists only from API 16; older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                actionBarContainer.setBackground(drawable);
            } else {
                actionBarContainer.setBackgroundDrawable(drawable);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            actionBarContainer.setBackgroundResource(AppResources2.DrawableRes.shape_circle_live_bottom_bg);
        }
    }

    private void bindLeftTopLabel(ContentCustomLabelObject label) {
        // A null label hides the whole left-top layout.
        if (label == null) {
            leftTopLayout.setVisibility(View.GONE);
            return;
        }

        // Hidden only when both the icon and the text are empty, as for the centre-bottom label.
        if (TextUtils.isEmpty(label.leftIcon) & TextUtils.isEmpty(label.text)) {
            leftTopLayout.setVisibility(View.GONE);
            return;
        }

        leftTopLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(label.leftIcon)) {
            leftTopIcon.setVisibility(View.GONE);
        } else {
            leftTopIcon.loadMediaWithSize(label.leftIcon, leftTopIconSize, leftTopIconSize);
            leftTopIcon.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(label.text)) {
            leftTopText.setVisibility(View.GONE);
        } else {
            leftTopText.setText(label.text);
            leftTopText.setVisibility(View.VISIBLE);

            // As in the centre-bottom label, a textSize of zero or less keeps the current size.
            if (label.textSize > 0) {
                leftTopText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, label.textSize);
            }
            leftTopText.setTextColor(CircleRouter.getTextColor(label.textColorStyle));

            applyLabelBackground(leftTopLayout, label.backgroundColor, label.isBlurBg());
        }
    }

    /**
     * A null view or an empty colour returns without touching the background, so a reused label
     * keeps its earlier one.
     */
    private void applyLabelBackground(View view, String backgroundColor, boolean withBorder) {
        if (view == null || TextUtils.isEmpty(backgroundColor)) {
            return;
        }

        try {
            // Same "#"-prefix parsing as the action bar. On failure a different fallback drawable,
            // circle_long_round_image_bg, is used.
            int bgColor = Color.parseColor(String.format("#%s", backgroundColor));
            GradientDrawable drawable = (GradientDrawable) ResourceUtils4.getDrawable(AppResources2.DrawableRes.bg_corner_4_bg_black_alpha_40);
            if (drawable != null) {
                drawable = (GradientDrawable) drawable.mutate();
                drawable.setColor(bgColor);
                // withBorder comes from isBlurBg and adds a 1dp stroke in the white_alpha_20
                // colour.
                if (withBorder) {
                    drawable.setStroke(ActivityUtils2.dp2px(getContext(), 1), ResourceUtils4.getColor(AppResources2.ColorRes.white_alpha_20));
                }
            }
            view.setBackground(drawable);
        } catch (Throwable e) {
            e.printStackTrace();
            view.setBackgroundResource(AppResources2.DrawableRes.circle_long_round_image_bg);
        }
    }

    /**
     * The action bar's parent must give it FrameLayout.LayoutParams, or this cast throws. Only the
     * width changes; for example, a cover reported as 720×405 px makes the bar 720 px wide.
     */
    private void setActionBarWidth(int width, int height) {
        // 动态修改action bar宽度
        if (actionBarContainer != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) actionBarContainer.getLayoutParams();
            if (params != null) {
                params.width = width;
                actionBarContainer.setLayoutParams(params);
            }
        }
    }

    @Override
    public View getContentView() {
        // The card itself is the content view.
        return this;
    }

    @Override
    public boolean onPostContentClicked() {
        // Returns false, so this view does not consume post-content clicks from the host.
        return false;
    }

    @Override
    public void setContentClickListener(OnClickListener listener) {

    }

}

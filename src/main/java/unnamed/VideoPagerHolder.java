/*
 * Drives one page of a vertically paged video feed: it builds a video preview layer beneath the
 * item's overlays and wires the like and share bar, the author and follow view, a seek bar and an
 * ad row to the bound post. bindContent stores the post, reloads the video only when the post id
 * changes, then rebinds the action views and the ad row. play() starts playback and schedules
 * one-shot guidance tasks on the shared main handler, and pause() and destroy() remove those
 * tasks. A swipe-drag past 10% hides the overlays and sets controlsHidden, which the progress
 * callback checks before it shows the seek bar again. The seek bar appears only for videos longer
 * than 30 seconds, and the ad row uses only the first ad entry.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentPendantObject;
import com.alibaba.android.dingtalk.circle.profession.share.IProfessionShareHelperCreator;
import com.alibaba.android.dingtalk.circle.profession.share.ProfessionShareHelper;
import com.alibaba.android.dingtalk.circle.profession.viewholder.IPlayableViewHolder;
import com.alibaba.android.dingtalk.circle.profession.viewholder.IPostPreviewAnimator;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IUserActionCallback;
import com.alibaba.android.dingtalk.circle.profession.widget.BasePostPreviewLayout;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleVideoView;
import com.alibaba.android.dingtalk.circle.profession.widget.VideoDetailPostActionView;
import com.alibaba.android.dingtalk.circle.profession.widget.VideoDetailUserActionView;
import com.alibaba.android.dingtalk.circle.profession.widget.VideoPagerSeekBarContainer;
import com.alibaba.android.dingtalk.circle.profession.widget.VideoPostPreviewLayout;
import com.alibaba.android.dingtalk.circle.profession.widget.animator.BasePopLottieAnimator;
import com.alibaba.android.dingtalk.circle.widget.PlusExpandableTextView;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.widgets.ExpandableTextView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;
import com.alibaba.laiwang.photokit.swipe.SwipeObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频item
 *
 */
public final class VideoPagerHolder extends BasePagerHolder implements IProfessionShareHelperCreator, IPlayableViewHolder {

    /**
     * Converted once at class load using the application context's density, so every holder shares
     * the same pixel size.
     */
    public static final int playIconSize = ActivityUtils2.dp2px(AppContextHolder2.getContext(), 64f);
    /**
     * The full-size targets for the ad highlight: the expand animation scales tipsHeight,
     * arrowSize and arrowMargin from 0 up to these values.
     */
    private static final int tipsHeight = ActivityUtils2.dp2px(AppContextHolder2.getContext(), 14.67f);
    private static final int arrowSize =  ActivityUtils2.dp2px(AppContextHolder2.getContext(), 16f);
    private static final int arrowMargin = ActivityUtils2.dp2px(AppContextHolder2.getContext(), 8f);

    VideoDetailPostActionView postActionView;
    VideoDetailUserActionView userActionView;
    VideoPagerSeekBarContainer seekBarContainer;
    private VideoPostPreviewLayout previewLayout;

    View gradientBgView;

    View adLayout;
    private IconFontTextView adIconView;
    private TextView adContentView;
    private TextView adDetailTipsView;
    private IconFontTextView nextArrowView;

    private View fullBgAlphaView;

    private ProfessionShareHelper shareHelper;

    /**
     * The post currently bound, or null after bindContent(null). Listeners read it when they fire,
     * so they act on whatever post is bound at that moment.
     */
    public ContentObject content;
    /**
     * Set from each progress callback as milliseconds divided by 1000, and reset to 0 on every
     * bind with video. It drives the 30-second seek bar threshold and the seek labels.
     */
    int durationSeconds;
    /**
     * True while a swipe-drag is past the hide threshold, so progress callbacks do not bring the
     * seek bar back over a hidden UI.
     */
    boolean controlsHidden;
    private int contentIndex;

    /**
     * Tri-state flags: null means not yet decided. play() decides each one once per holder, and
     * each is set to false after its guidance is shown so later plays skip it.
     */
    private Boolean showLikeGuidance = null;
    private Boolean showDoubleClickGuidance = null;
    private Boolean showSlideUpGuidance = null;

    /**
     * Cached by setUserActionInfo so the values can be reapplied to userActionView.
     */
    private boolean hasUserActionInfo;
    private long userActionId;
    private String userActionName;
    private boolean userActionFlag;

    /**
     * The last mute state, passed to startPlay so each new play keeps it.
     */
    private boolean muted;

    /**
     * Reached only through doubleClickGuidanceTask, which play() posts after assigning the flag.
     * The guidance plays once, and the preference is written false so that later holders read
     * false in play() and never schedule it.
     */
    private void showDoubleClickGuidance() {
        if (showDoubleClickGuidance) {
            playDoubleClickGuidance();
            PreferenceUtils2.putBoolean("circle_pref_key_like_double_click_guidance", false);
            showDoubleClickGuidance = false;
        }
    }

    /**
     * Shows a popup tip next to the like icon when the post is not yet liked and the activity is
     * alive, then posts the action bar's hide task for 4 seconds later. Popup errors are logged
     * and swallowed.
     */
    private void showLikeTips() {
        if (showLikeGuidance) {
            if (content != null && !content.hasLiked && postActionView != null) {
                final Activity activity = ActivityUtils2.getActivity(postActionView.getContext());
                if (ActivityUtils2.isActivityAlive(activity)) {
                    try {
                        postActionView.likeTipsPopup = new DDPopupWindowTips(activity, DDPopupWindowTips.hintDirection.Down,
                                R.layout.dt_circle_top_popup_tips_layout, R.string.dt_circle_like_tip_text);
                        postActionView.likeTipsPopup.setBackgroundDrawable(new ColorDrawable());
                        postActionView.likeTipsPopup.setOutsideTouchable(true);
                        postActionView.likeTipsPopup.setTouchable(true);
                        // The popup is placed at the icon's screen position minus fixed offsets.
                        // For example, an icon at (900, 1500) puts the popup's top-left at (900 -
                        // TIPS_OFFSET_X, 1500 - TIPS_OFFSET_Y).
                        int[] location = new int[2];
                        postActionView.likeIconView.getLocationOnScreen(location);
                        int x = location[0] - VideoDetailPostActionView.TIPS_OFFSET_X;
                        int y = location[1] - VideoDetailPostActionView.TIPS_OFFSET_Y;
                        postActionView.likeTipsPopup.showAtLocation(postActionView.likeIconView, Gravity.TOP | Gravity.LEFT, x, y);
                        MainHandler4.getHandler().postDelayed(postActionView.hideTipsTask, 4000L);
                    } catch (Throwable e) {
                        Logger3.logError("kankan follow plugin show follow tips error: " + e.toString());
                    }
                }
            }
            // Cleared even when no popup was shown (post already liked or activity gone), so each
            // holder tries at most once.
            showLikeGuidance = false;
        }
    }

    /**
     * Kept as fields so the exact same Runnable instances can later be removed from the handler.
     */
    private final Runnable doubleClickGuidanceTask = new Runnable() {
        @Override
        public void run() {
            showDoubleClickGuidance();
        }
    };
    private final Runnable likeGuidanceTask = new Runnable() {
        @Override
        public void run() {
            showLikeTips();
        }
    };

    /**
     * Despite its name, this task expands the ad highlight with animation. onSelected(true) posts
     * it 5 seconds after a page is selected.
     */
    private final Runnable autoHideTask = new Runnable() {
        @Override
        public void run() {
            highlightAd();
        }
    };

    /**
     * -1 means no drag is pending. During a user drag it holds the seek bar progress, which is
     * treated as a percent (0 to 100) and applied when tracking stops.
     */
    private int pendingSeekPosition = -1;
    /**
     * Collapses the expanded seek bar. scheduleSeekBarHide(false) posts it with a 3-second delay.
     */
    private final Runnable hideSeekBarTask = new Runnable() {
        @Override
        public void run() {
            seekBarContainer.setSeekBarExpanded(false);
        }
    };

    private void highlightAd() {
        setAdHighlight(true, true);
    }

    /**
     * Private so holders come from create(), which inflates the item layout. The listeners
     * registered here dereference fields such as fullBgAlphaView only when they fire, after the
     * constructor has assigned them.
     */
    private VideoPagerHolder(final View itemView, IPostPreviewAnimator previewAnimator,
            Map<Object, Boolean> expandableStates, Map<Object, PlusExpandableTextView.ExpandState> states,
            BasePopLottieAnimator likeAnimator, final Map<String, String> utParams, final int key) {
        super(itemView, previewAnimator, likeAnimator, utParams);
        ViewGroup contentContainer = (ViewGroup) itemView.findViewById(R.id.content);
        previewLayout = new VideoPostPreviewLayout(itemView.getContext(), null);
        previewLayout.setKey(key);
        // Inserted at index 0 so the video is drawn beneath every overlay child already in the
        // container.
        contentContainer.addView(previewLayout, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        userActionView = (VideoDetailUserActionView) itemView.findViewById(R.id.view_video_user_action_layout);

        if (userActionView.contentTextView != null) {
            userActionView.contentTextView.setExpandStates(expandableStates, states);
        }
        // The full-screen dim overlay is hidden when an expand starts with isExpanded true, and
        // shown when it starts with isExpanded false.
        userActionView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView expandableView, boolean animate) {
            }

            @Override
            public void onExpandStart(TextView expandableView, boolean isExpanded) {
                fullBgAlphaView.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onExpandButtonVisibilityUpdate(boolean isShow, int textLines) {
            }
        });

        fullBgAlphaView = itemView.findViewById(R.id.v_full_bg_alpha);
        gradientBgView  = itemView.findViewById(R.id.v_bg_gradient);

        adLayout = itemView.findViewById(R.id.btn_ad_layout);
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdClick(view);
            }
        });

        adIconView = (IconFontTextView) itemView.findViewById(R.id.iftv_ad_icon);
        adContentView = (TextView) itemView.findViewById(R.id.tv_ad_content);
        adDetailTipsView = (TextView) itemView.findViewById(R.id.tv_ad_content_detail_tips);
        nextArrowView = (IconFontTextView) itemView.findViewById(R.id.iftv_next_arrow);

        userActionView.setFollowActionCallback(userActionCallback);

        if (hasUserActionInfo) {
            userActionView.setActionInfo(userActionName, userActionId, userActionFlag);
        }

        //post action bar
        postActionView = (VideoDetailPostActionView) itemView.findViewById(R.id.item_video_post_action_layout);
        // Kept in a field as well as handed to the action bar, so destroy() can release it.
        shareHelper = createProfessionShareHelper(postActionView.getContext());
        postActionView.setProfessionShareHelper(shareHelper);
        postActionView.setShowSharePanel(true);
        postActionView.setLikeAnimator(likePopAnimator);
        // A like plays the animation and cancels the pending like-button tip, because the user has
        // already found the like action. Both like and unlike are tracked.
        postActionView.setLikeActionCallback(new LikeActionCallback() {

            @Override
            public void onLikeAction(boolean isLike, MotionEvent motionEvent) {
                if (isLike) {
                    playLikeAnimation(motionEvent);
                    MainHandler4.getHandler().removeCallbacks(likeGuidanceTask);
                    CircleRouter.recordLikeAction();
                }
                String utAction = isLike ? "like" : "unlike";
                UtTracker.getInstance().trackClick(utAction,
                        "kankan.videoBrowserWithRecommend",
                        null);
            }

            @Override
            public void onLikeActionConfirmed(boolean localOp, boolean remoteOp, boolean confirmed) {
                // Only local operations adjust the model. Success requires both a remote op and a
                // confirmation; the count goes up on success and down otherwise, then is clamped
                // at zero. For example, a count of 0 with a failed like becomes -1 and is clamped
                // back to 0.
                if (localOp && content != null) {
                    boolean likeSuccess = (remoteOp && confirmed);
                    if (likeSuccess) {
                        content.likedCount++;
                    } else {
                        content.likedCount--;
                    }
                    if (content.likedCount < 0) {
                        content.likedCount = 0;
                    }
                    content.hasLiked = likeSuccess;

                    if (userActionView != null && userActionView.likeCountView != null) {
                        userActionView.likeCountView.updateLikeState(likeSuccess);
                    }
                }
            }
        });

        // Starts hidden. The progress callback reveals it once the duration is known to be over 30
        // seconds.
        seekBarContainer = (VideoPagerSeekBarContainer) itemView.findViewById(R.id.view_video_action_layout);
        seekBarContainer.setSeekBarVisible(false);
        seekBarContainer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the pending seek and the labels, so the programmatic
                // setProgress from onProgress cannot overwrite them. Example: progress 25 with a
                // 120 s duration gives a position of (long)(0.25 × 120) = 30 s, formatted from
                // 30000 ms, and a label of " / " plus the formatted 120000 ms.
                if (fromUser) {
                    pendingSeekPosition = progress;
                    int duration = durationSeconds;
                    if (duration > 0) {
                        seekBarContainer.durationView.setText(String.format(" / %s", TimeFormatUtils.formatDuration(duration * 1000L)));
                        seekBarContainer.positionView.setText(TimeFormatUtils.formatDuration((long) (progress / 100.0F * duration) * 1000L));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While dragging, the author view is hidden and the seek bar is expanded, with any
                // pending collapse cancelled.
                userActionView.setVisibility(View.GONE);
                scheduleSeekBarHide(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                userActionView.setVisibility(View.VISIBLE);
                // The pending seek is reset to -1 after it is applied, so a later touch without a
                // drag does not seek again. A collapse is then scheduled for 3 seconds later.
                if (pendingSeekPosition >= 0) {
                    previewLayout.seekToPercent(pendingSeekPosition);
                    pendingSeekPosition = -1;
                }
                UtTracker.getInstance().trackClick("progressBar", "kankan.videoBrowserWithRecommend", null);
                scheduleSeekBarHide(false);
            }
        });

        String utPageName = CircleRouter.getPageName(previewLayout.getContext());
        // Falls back to the default page name when the router returns none for this context.
        previewLayout.setUTPageName(TextUtils.isEmpty(utPageName) ? "Page_kankan_video_browserWithRecommend" : utPageName);

        previewLayout.setPlayIcon( R.string.icon_dingplay_fill, playIconSize, ResourceUtils4.getColor( R.color.text_color_white_alpha_60));

        previewLayout.setProgressListener(new ProfessionCircleVideoView.ProgressChangeListener() {
            @Override
            public void onProgress(int percent, int playedTime, int durationTime) {
                // Integer division truncates, so 30999 ms becomes 30 s and the seek bar stays
                // hidden, while 31000 ms becomes 31 s and shows it. This callback never hides the
                // bar; it only shows it while no drag is active and the controls are not swiped
                // away.
                durationSeconds = (int) (durationTime / 1000);
                seekBarContainer.setProgress(percent);
                if (durationSeconds > 30
                        && !seekBarContainer.isTracking
                        && !controlsHidden) {
                    seekBarContainer.setSeekBarVisible(true);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onLoopComplete() {
            }
        });

        previewLayout.setGestureListener(new VideoPostPreviewLayout.IGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                // Toggles playback. Pausing expands the seek bar and cancels its pending collapse,
                // leaving it expanded; playing goes through play(), which schedules the collapse.
                // Any guidance animations are cancelled and the tap is consumed.
                if (isPlaying()) {
                    pause();
                    scheduleSeekBarHide(true);
                    UtTracker.getInstance().trackClick("pause",
                            "kankan.videoBrowserWithRecommend",
                            null);
                } else {
                    play();

                    UtTracker.getInstance().trackClick("play",
                            "kankan.videoBrowserWithRecommend",
                            null);
                }

                if (guidanceHelper != null) {
                    guidanceHelper.cancelGuidanceAnimations();
                }
                return true;
            }

            @Override
            public boolean onLongPress(MotionEvent event) {
                // Long press handling is left entirely to guidanceHelper.
                return guidanceHelper.onItemLongPress(event);
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // 双击点赞
                LikeController likeController = postActionView.likeController;
                // If the post is already liked, the listener is fired with isLike true so the like
                // animation plays without changing the like state. Otherwise a real like is
                // performed with the global like config. The tap is consumed in both cases.
                if (likeController.content.hasLiked) {
                    // 已经点赞, 再触发一次回调
                    if (likeController.likeActionListener != null) {
                        likeController.likeActionListener.onLikeAction(true, event);
                    }
                } else {
                    // 未点赞，执行点赞
                    likeController.performLike(event, ConfigManager2.getInstance().likeConfig, null);
                }
                return true;
            }
        });
    }

    public static VideoPagerHolder create(ViewGroup parent, IPostPreviewAnimator previewAnimator,
                                          Map<Object, Boolean> expandableStates,Map<Object, PlusExpandableTextView.ExpandState> states,
                                          BasePopLottieAnimator likeAnimator, final Map<String, String> utParams, final int key) {
        // attachToRoot is false because the paging container attaches the item itself; parent only
        // supplies layout params.
        return new VideoPagerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_pager_layout, parent, false),
                previewAnimator, expandableStates, states, likeAnimator, utParams, key);
    }

    @Override
    protected BasePostPreviewLayout getPreviewLayout() {
        return previewLayout;
    }

    private final IUserActionCallback userActionCallback = new IUserActionCallback() {
        @Override
        public void onFollowAction(long followId, String source, boolean isChecked) {
            // Events are matched by author uid, so follow changes for other users leave this page
            // untouched.
            if (content != null && content.author != null && followId == content.author.uid) {
                content.author.beenFollowed = isChecked;
                userActionView.updateFollowState(content);
            }
        }
    };

    /**
     * Uses only the first ad entry. The click is tracked with the current UT params, then the
     * entry's link opens as a web page with an empty title.
     */
    private void onAdClick(View view) {
        if (content != null && !CollectionUtils3.isEmpty(content.adsModel)
                && content.adsModel.get(0) != null) {
            UtTracker.getInstance().trackClick("Advert",
                    "kankan.videoBrowserWithRecommend",
                    buildUtParams());
            ContentPendantObject pendantObject = content.adsModel.get(0);
            ImagePreviewLauncher.openWebPage(view.getContext(), "", pendantObject.link);
        }
    }

    /**
     * Does nothing while the ad row is not visible. The highlight is saved on the ad model, so
     * updateAdView can restore it without animation on rebind.
     */
    private void setAdHighlight(boolean highlight, boolean animation) {
        if (adLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        if (content != null && !CollectionUtils3.isEmpty(content.adsModel)) {
            ContentPendantObject pendantObject = content.adsModel.get(0);
            if (pendantObject != null ) {
                pendantObject.highlight = highlight;
            }
        }

        // Removing the highlight hides the arrow and the tips at once. Adding it acts only when
        // the tips are not already visible, so repeated calls do not restart the animation.
        if (!highlight) {
            nextArrowView.setVisibility(View.GONE);
            adDetailTipsView.setVisibility(View.GONE);
        } else if ( ! (adDetailTipsView.getVisibility() == View.VISIBLE)) {
            nextArrowView.setVisibility(View.VISIBLE);
            adDetailTipsView.setVisibility(View.VISIBLE);

            // Animated path: the arrow starts at width 0 and the tips at height 0, then a 0 to 1
            // animator with default duration grows them. At value 0.5, for example, the arrow
            // width is arrowSize / 2, its margin is arrowMargin / 2, and the tips height is
            // tipsHeight / 2.
            if (animation) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) nextArrowView.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.MarginLayoutParams(0, arrowSize);
                } else {
                    lp.height = arrowSize;
                    lp.width = 0;
                }
                lp.rightMargin = 0;
                nextArrowView.setLayoutParams(lp);

                ViewGroup.MarginLayoutParams tipLp = (ViewGroup.MarginLayoutParams) adDetailTipsView.getLayoutParams();
                if (tipLp == null) {
                    tipLp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, 0);
                } else {
                    tipLp.height = 0;
                    tipLp.width = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
                }
                adDetailTipsView.setLayoutParams(tipLp);

                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                final ViewGroup.MarginLayoutParams finalLp = lp;
                final ViewGroup.MarginLayoutParams finalTipLp = tipLp;
                animator.addUpdateListener(animation1 -> updateAdAnimation(finalLp, finalTipLp, animation1));
                animator.start();
            } else {
                // Non-animated path: jumps straight to the final arrow size, margin and tips
                // height.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) nextArrowView.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.MarginLayoutParams(arrowSize, arrowSize);
                } else {
                    lp.width = arrowSize;
                    lp.height = arrowSize;
                }
                lp.rightMargin = arrowMargin;
                nextArrowView.setLayoutParams(lp);

                ViewGroup.MarginLayoutParams tipLp = (ViewGroup.MarginLayoutParams) adDetailTipsView.getLayoutParams();
                if (tipLp == null) {
                    tipLp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, 0);
                } else {
                    tipLp.height = tipsHeight;
                    tipLp.width = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
                }

                adDetailTipsView.setLayoutParams(tipLp);
            }
        }

    }

    /**
     * Called every animation frame. It mutates the same layout params objects captured when the
     * animation started, truncating each scaled size to int, and reaches the full sizes at value
     * 1.
     */
    private void updateAdAnimation(ViewGroup.MarginLayoutParams lp, ViewGroup.MarginLayoutParams tipLp, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        lp.width = (int) (arrowSize * value);
        lp.rightMargin = (int) (arrowMargin * value);
        nextArrowView.setLayoutParams(lp);
        tipLp.height = (int) (tipsHeight * value);
        adDetailTipsView.setLayoutParams(tipLp);
    }

    @Override
    public void showMoreActions() {
        if (postActionView != null) {
            postActionView.showMorePanel();
        }
    }

    /**
     * Runs from the share panel's extra item and reacts only to the "floatWindow" action id. It
     * needs a live activity and a ready video, and it refreshes the manager's state before
     * checking for another floating window or for permission. If permission is missing, it is
     * requested and the window starts on grant with needPermission true. The click is tracked
     * whenever the id matches, even if no window starts.
     */
    private void handleFloatWindowAction(String clickedContent) {
        if ("floatWindow".equals(clickedContent)) {
            final Activity activity = ActivityUtils2.getActivity(previewLayout.getContext());
            if (ActivityUtils2.isActivityAlive(activity) && previewLayout.videoView.isReady()) {
                FloatWindowManager2 manager = FloatWindowManager2.getInstance();
                manager.refreshState();

                manager = FloatWindowManager2.getInstance();
                if ( manager.isOtherWindowShowing()) {
                    ActivityUtils2.showToast(R.string.dt_circle_float_window_dup_tips);
                    Logger3.log("videoPager", ", float play error, other float window showing");
                } else if ( manager.hasPermission()) {
                    startFloatWindow(activity, false);
                } else {
                    FloatWindowManager2.requestPermission(activity, new PermissionListener() {
                        @Override
                        public void grant() {
                            startFloatWindow(activity, true);
                        }

                        @Override
                        public void onNeverAsk() {
                            super.onNeverAsk();
                            ActivityUtils2.showToast(R.string.dt_circle_float_window_permission_background_tips);
                            Logger3.log("videoPager", ", float play error, permission never ask");
                        }

                        @Override
                        public void onDenied() {
                            super.onDenied();
                            ActivityUtils2.showToast(R.string.dt_circle_float_window_permission_background_tips);
                            Logger3.log("videoPager", ", float play error, permission denied");
                        }
                    });
                }
            } else {
                Logger3.log("videoPager", ", float play error, activity invalid or video size invalid");
            }
            TrackerManager.getInstance().uploadClickPropsWithSpmD("Float_View");
        }
    }

    private void startFloatWindow(Activity activity, boolean needPermission) {
        if (content == null) {
            return;
        }

        // appendQueryParameter encodes the post id and token into the route URI that the video
        // view loads for floating playback.
        String url = Uri.parse("appclient://client.example/page/circle_video_recommend")
                .buildUpon()
                .appendQueryParameter("postId", String.valueOf(content.postId))
                .appendQueryParameter("token", content.token)
                .appendQueryParameter("from", "floatWindow")
                .toString();
        previewLayout.videoView.loadVideo(url, needPermission, buildUtParams());
        Logger3.log("videoPager", ", float play");
        // Pressing back leaves the current page once playback has been handed to the floating
        // window.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Builds a fresh map on every call. The base UT params are copied first, so post_id, kwid and
     * indexid override any same-named keys. Example: postId 42 at index 3 gives post_id "42", kwid
     * "42" and indexid "3"; with no content, only indexid is added.
     */
    private Map<String, String> buildUtParams() {
        Map<String, String> utParams = new HashMap<>(10);
        if (VideoPagerHolder.this.utParams != null) {
            utParams.putAll(VideoPagerHolder.this.utParams);
        }
        if (content != null) {
            utParams.put("post_id", String.valueOf(content.postId));
            utParams.put("kwid", String.valueOf(content.postId));
        }
        utParams.put("indexid", String.valueOf(contentIndex));
        return utParams;
    }

    @Override
    public ProfessionShareHelper createProfessionShareHelper(Context context) {
        Activity activity = ActivityUtils2.getActivity(context);

        ProfessionShareHelper shareHelper = new ProfessionShareHelper(activity);
        // The extra action list exists only while the float-window switch is on. When the switch
        // is off it is null and no floating-window item appears.
        shareHelper.shareItems = shareHelper.buildDefaultShareItems(1);
        shareHelper.extraItems = CircleSwitches.isFloatWindowEnabled() ? new ArrayList<ProfessionShareHelper.ActionItem>() : null;
        if (shareHelper.extraItems != null) {
            ProfessionShareHelper.ActionItem item = new ProfessionShareHelper.ActionItem();
            item.actionId = "floatWindow";
            item.iconName = "icon_smallwindowplayback_outlined";
            item.title =  ResourceUtils4.getString(R.string.dt_circle_float_window);
            // The method reference receives the clicked item's action id string as clickedContent.
            item.clickListener = this::handleFloatWindowAction;
            shareHelper.extraItems.add(item);
        }
        return shareHelper;
    }

    /**
     * An empty name is ignored entirely and leaves the previous info unchanged. Otherwise the
     * values are cached and pushed to the view if it exists.
     */
    public void setUserActionInfo(String actionName, long actionId, boolean actionFlag) {
        if (TextUtils.isEmpty(actionName)) {
            return;
        }
        hasUserActionInfo = true;
        userActionName = actionName;
        userActionFlag = actionFlag;
        userActionId = actionId;
        if (userActionView != null) {
            userActionView.setActionInfo(userActionName, userActionId, userActionFlag);
        }
    }

    @Override
    public void initSwipeParams(SwipeObject swipeObject, final BasePostPreviewLayout.SwipeListener listener) {
        // Wraps the caller's listener so that drag progress also toggles this page's overlays,
        // then forwards every event to the caller.
        super.initSwipeParams(swipeObject, new BasePostPreviewLayout.SwipeListener() {
            @Override
            public void onSwipeClose() {
                if (listener != null) {
                    listener.onSwipeClose();
                }
            }

            @Override
            public boolean onUpdateBackground(float percent) {
                // 拖动超过阈值时隐藏操作控件
                if ((Float.compare(percent, 0.1f) > 0)) {
                    postActionView.setVisibility(View.INVISIBLE);
                    userActionView.setVisibility(View.INVISIBLE);
                    gradientBgView.setVisibility(View.INVISIBLE);
                    seekBarContainer.setSeekBarVisible(false);
                    adLayout.setVisibility(View.GONE);

                    controlsHidden = true;
                } else {
                    postActionView.setVisibility(View.VISIBLE);
                    userActionView.setVisibility(View.VISIBLE);
                    gradientBgView.setVisibility(View.VISIBLE);
                    if (durationSeconds > 30) {
                        seekBarContainer.setSeekBarVisible(true);
                    }

                    ContentObject content = VideoPagerHolder.this.content;
                    if (content != null && !CollectionUtils3.isEmpty(content.adsModel)
                            && content.adsModel.get(0) != null) {
                        adLayout.setVisibility(View.VISIBLE);
                    }

                    controlsHidden = false;
                }

                if (listener != null) {
                    return listener.onUpdateBackground(percent);
                }
                return false;
            }
        });
    }

    /**
     * Any pending collapse is cancelled first. true expands the bar and leaves it expanded
     * indefinitely; false posts a collapse after 3000 ms, and each such call restarts that
     * 3-second window.
     */
    private void scheduleSeekBarHide(boolean hide) {
        MainHandler4.getHandler().removeCallbacks(hideSeekBarTask);
        if (hide) {
            seekBarContainer.setSeekBarExpanded(true);
        } else {
            MainHandler4.getHandler().postDelayed(hideSeekBarTask, 3000L);
        }
    }

    @Override
    public void bindContent(ContentObject contentObject, int contentIndex) {
        // Computed before content is replaced. Rebinding the same postId skips the reload, so
        // playback is not restarted and the seek bar's visibility is kept.
        boolean samePost = (contentObject != null && content != null && content.postId == contentObject.postId);
        this.contentIndex = contentIndex;
        content = contentObject;
        if (contentObject != null && contentObject.contentDetail != null && contentObject.contentDetail.videoContent != null) {
            // Reset even for the same post; the seek labels stay blank until the next progress
            // callback supplies the duration.
            durationSeconds = 0;
            previewLayout.setVisibility(View.VISIBLE);
            fullBgAlphaView.setVisibility(View.GONE);

            if (!samePost) {
                seekBarContainer.setSeekBarVisible(false);
                int width = contentObject.contentDetail.videoContent.width;
                int height = contentObject.contentDetail.videoContent.height;
                // Loads by media id when the post is not a media post and a video media id exists.
                // Otherwise it loads by post, passing the load-more scene as the module when
                // contentOperation is present.
                if (!IdValidator.isMediaPost(contentObject) && !TextUtils.isEmpty(contentObject.contentDetail.videoContent.videoMediaId)) {
                    previewLayout.loadVideoByMediaId(contentObject.contentDetail.videoContent.picMediaId, contentObject.contentDetail.videoContent.videoMediaId, contentObject.postId, width, height);
                } else {
                    String module = contentObject.contentOperation != null ? contentObject.contentOperation.loadMoreScene : null;
                    previewLayout.loadVideoByPost(contentObject.contentDetail.videoContent.picMediaId, contentObject.postId, contentObject.token, module, contentObject.postId, width, height);
                }
            }
            previewLayout.setUtParams(buildUtParams());
            previewLayout.setContentObject(contentObject);
            bindActionViews(contentObject);
            // Exposure is not tracked on bind; callers pass true to updateAdView when they want
            // it.
            updateAdView(false);

        } else {
            // Without video content, playback stops and the preview is hidden, while the overlays
            // keep their previous bindings.
            previewLayout.videoView.stopVideo();
            previewLayout.setVisibility(View.GONE);
        }
    }

    public void updateAdView(boolean trackAdExpo) {
        // The ad row is hidden when there is no content, the ad list is empty, or the first entry
        // is null.
        if (content == null || CollectionUtils3.isEmpty(content.adsModel)) {
            adLayout.setVisibility(View.GONE);
            return;
        }

        ContentPendantObject adPendant = content.adsModel.get(0);

        if (adPendant == null) {
            adLayout.setVisibility(View.GONE);
            return;
        }
        adLayout.setVisibility(View.VISIBLE);

        int type;
        try {
            // A null or non-numeric type throws and falls back to 1, which takes the default
            // branch. Only types 2 and 3 get their own icon and background.
            type = Integer.parseInt(adPendant.type);
        } catch (Throwable t) {
            // ignore
            type = 1;
        }

        switch (type) {
            case 2:
                adIconView.setText( R.string.XDS_market_fill);
                adIconView.setBackgroundResource(R.drawable.bg_corner_2_orange1);
                break;
            case 3:
                adIconView.setText( R.string.icon_DTXX_Circle_filled);
                adIconView.setBackgroundResource(R.drawable.bg_corner_2_green1);
                break;
            default:
                adIconView.setText( R.string.icon_allapp_fill);
                adIconView.setBackgroundResource(R.drawable.bg_corner_2_blue1);
                break;
        }
        adContentView.setText(adPendant.title);
        if (TextUtils.isEmpty(adPendant.subTitle)) {
            adDetailTipsView.setText("");
        } else {
            adDetailTipsView.setText(adPendant.subTitle);
        }
        // Restores the saved highlight state without animation, so rebinding a page does not
        // replay the expand.
        setAdHighlight(adPendant.highlight, false);

        if (trackAdExpo) {
            String pageName = CircleRouter.getPageName(adLayout.getContext());
            if (TextUtils.isEmpty(pageName)) {
                pageName = "Page_kankan_video_browserWithRecommend";
            }
            UtTracker.getInstance().trackExposure(pageName,
                    "Advert",
                    buildUtParams());
        }
    }

    /**
     * Public so callers can refresh like, follow and text state without reloading the video. The
     * page-level UT params are passed to the author view before its data is bound.
     */
    public void bindActionViews(ContentObject contentObject) {
        if (userActionView != null) {
            userActionView.setUtParams(utParams);
            userActionView.bindData(contentObject);
        }
        if (postActionView != null) {
            postActionView.bindData(contentObject);
        }
    }

    @Override
    public void destroy() {
        // Releases the player and removes the guidance, ad-highlight and seek bar collapse tasks
        // so they cannot run after destruction.
        previewLayout.release();
        MainHandler4.getHandler().removeCallbacks(doubleClickGuidanceTask);
        MainHandler4.getHandler().removeCallbacks(likeGuidanceTask);
        MainHandler4.getHandler().removeCallbacks(autoHideTask);
        MainHandler4.getHandler().removeCallbacks(hideSeekBarTask);
        if (shareHelper != null) {
            shareHelper.release();
        }
    }

    /**
     * Starts playback with the current mute state and schedules the seek bar collapse. Each
     * guidance flag is decided only on the first play. The like tip is posted for 10 s later and
     * the double-tap guidance for 15 s later, each removed before posting so repeated play() calls
     * do not stack them. Slide-up guidance plays immediately, once, and is persisted as shown.
     */
    @Override
    public void play() {
        previewLayout.startPlay(false, muted);

        scheduleSeekBarHide(false);

        if (showSlideUpGuidance == null) {
            showSlideUpGuidance = guidanceHelper.shouldShowSlideUpGuidance();
        }
        if (showLikeGuidance == null) {
            // Decided from the post bound at the first play; with no content it becomes false for
            // the life of this holder.
            showLikeGuidance = (content != null && !content.hasLiked && guidanceHelper.shouldShowLikeBtnGuidance());
        }
        if (showDoubleClickGuidance == null) {
            showDoubleClickGuidance = PreferenceUtils2.getBoolean("circle_pref_key_like_double_click_guidance", true);
        }
        if (showLikeGuidance) {
            MainHandler4.getHandler().removeCallbacks(likeGuidanceTask);
            MainHandler4.getHandler().postDelayed(likeGuidanceTask, 10000L);
        }
        if (showDoubleClickGuidance) {
            MainHandler4.getHandler().removeCallbacks(doubleClickGuidanceTask);
            MainHandler4.getHandler().postDelayed(doubleClickGuidanceTask, 15000L);
        }
        if (showSlideUpGuidance) {
            playSlideUpGuidance();
            showSlideUpGuidance = false;
            PreferenceUtils2.putBoolean("circle_pref_key_show_slide_up_guidance", false);
        }
    }

    /**
     * Deselecting cancels the pending ad highlight; selecting restarts its 5-second delay.
     */
    @Override
    public void onSelected(boolean checked) {
        MainHandler4.getHandler().removeCallbacks(autoHideTask);
        if (checked) {
            MainHandler4.getHandler().postDelayed(autoHideTask, 5000L);
        }
    }

    @Override
    public void setMute(boolean mute) {
        // Stored as well as applied, so the next play() keeps the same mute state.
        muted = mute;
        previewLayout.setMute(muted);
    }

    @Override
    public void seekTo(int msec) {
        // Negative positions are ignored. The value is in milliseconds, unlike the percent-based
        // seek used by the seek bar.
        if (msec >= 0 && previewLayout != null) {
            previewLayout.seekToPosition(msec);
        }
    }

    @Override
    public void pause() {
        // Pending guidance tasks are cancelled, but their flags are kept, so the next play()
        // reschedules them.
        MainHandler4.getHandler().removeCallbacks(doubleClickGuidanceTask);
        MainHandler4.getHandler().removeCallbacks(likeGuidanceTask);
        previewLayout.videoView.stopVideo();
    }

    @Override
    public boolean isPlaying() {
        // Reads the player's live state instead of a stored flag, so the single-tap toggle follows
        // the real playback state.
        return previewLayout.videoView.isVideoPlaying();
    }

    @Override
    public View getPlayerView() {
        return previewLayout;
    }

    @Override
    public boolean isPlayable() {
        // Every page of this holder type holds video, so it always reports itself playable.
        return true;
    }
}

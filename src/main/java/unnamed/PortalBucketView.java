/*
 * Trash-bucket overlay that slides in at the bottom-right corner of the host activity during a
 * swipe-back and decides what releasing over it does. The swipe helper drives it: onScroll turns
 * the horizontal offset into a 0-1 progress, updateProgress attaches and scrolls the view into
 * place, and onDrag tracks whether the finger is over the bucket. On release, onSwipeStateChange
 * plays the Lottie close animation before triggerBucketAction fires. The bucket is usable only
 * while fewer than five portals exist; otherwise it is drawn at half alpha and a hit goes to
 * PortalLimitHandler. Screen and bucket sizes are cached in static fields.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.swipeback.SwipeBackHelper;
import com.alibaba.android.portal.BasePortalBucketView;

/**
 * 悬浮视窗，拖动销毁时弹出的垃圾桶View
 */
public final class PortalBucketView extends BasePortalBucketView implements SwipeBackHelper.OnSwipeChangeListener {
    /**
     * Last finger position passed to onDrag; isInBucketRange measures it against the right and
     * bottom screen edges.
     */
    private float dragX;
    private float dragY;
    private float scrollX;
    private float scrollY;
    /**
     * True while the finger is inside the bucket range, so the scale-up and haptic feedback fire
     * once on entry and the scale-down fires once on exit.
     */
    private boolean dragging = false;
    /**
     * Set by a release that does not close the page, so onScroll inverts its progress until the
     * swipe state returns to 0.
     */
    private boolean swipeReversed = false;
    /**
     * True while the close animation plays; onScroll returns early so scrolling cannot move the
     * bucket meanwhile.
     */
    private boolean animating = false;
    private ViewGroup contentView = null;
    private LottieAnimationView lottieView = null;
    private TextView titleView = null;
    private String title;
    /**
     * Becomes false once five or more portals exist; see refreshPortalCount.
     */
    private boolean bucketUsable = true;
    /**
     * Pixel sizes shared by all instances; 0 means not read yet, and swipe state 1 zeroes the
     * screen sizes to force a re-read.
     */
    private static int cachedBucketSize;
    private static int cachedExpandBucketSize;
    private static int cachedScreenWidth;
    private static int cachedScreenHeight;

    /**
     * 构造方法
     *
     * @param activity 当前的Activity
     */
    public PortalBucketView(DingtalkBaseActivity activity) {
        super(activity);

        // Without a swipe-back helper nothing is registered, so this view gets no swipe callbacks
        // from it and only the log line records that.
        if (hostActivity.getSwipeBackHelper() != null) {

            hostActivity.getSwipeBackHelper().addSwipeListener(this);
        } else {
            TraceLog.log("track", "PortalBucketView init getSwipeBackHelper=null");
        }
    }

    @Override public void onSwipeBackAbort() {}

    @Override
    public void onSwipeStateChange(int newState) {
        if (newState == 2) { //touch up 离手、释放的时候
            boolean hit = isInBucketRange();
            // 停留在垃圾桶范围，会关闭界面，需要回调停止拖拽
            if (dragListener != null) {
                dragListener.onDragRelease(hit);
            }

            // Only a hit with the Lottie view bound and a usable bucket plays the close animation;
            // a hit with no Lottie view returns without reversing, and every other case falls
            // through to set swipeReversed.
            if (hit) {
                if (lottieView == null) {
                    return;
                }
                //播放关闭动画
                if (bucketUsable) {
                    animating = true;
                    //开启动画，锁掉滑动操作
                    lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The page is closed only after the animation ends; removing both
                            // listeners then keeps them from piling up across releases.
                            triggerBucketAction();
                            lottieView.removeAnimatorListener(this);
                            lottieView.removeUpdateListener(progressListener);
                            lottieView.cancelAnimation();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    lottieView.addAnimatorUpdateListener(progressListener);
                    // Playback starts at 25%, the furthest point onScroll drives the lid to, and
                    // runs once.
                    lottieView.setMinProgress(0.25f);
                    lottieView.setRepeatCount(0);
                    lottieView.playAnimation();
                    return;
                }
            }
            //垃圾桶未使用或者未拖拽在范围内
            swipeReversed = true;

        } else if (newState == 0) {
            // State 0 clears every per-swipe flag, so the next swipe starts unreversed and
            // unlocked.
            dragging = false;
            swipeReversed = false;
            animating = false;
        } else if (newState == 1) {
            // Zeroing the static screen sizes makes getScreenWidth and getScreenHeight query
            // ActivityUtils2 again.
            cachedScreenHeight = cachedScreenWidth = 0;
        }
    }

    /**
     * A usable bucket tells the drag listener the page was dropped on it; a full one shows the
     * limit prompt, whose first onDataReceived presses back once while the handled flag ignores
     * repeats. Either way the stored positions are reset, so the next range check starts from the
     * origin until onDrag reports a new point.
     */
    private void triggerBucketAction() {
        TraceLog.log("track", "PortalBucketView onDragToBucket:mIsBucketUsable=%s", bucketUsable);
        if (bucketUsable) {
            if (dragListener != null) {
                dragListener.onDragToBucket();
            }
        } else {
            PortalLimitHandler.onPortalFull(hostActivity, new ApiEventListener() {
                boolean handled = false;

                @Override
                public void onException(String errorCode, String errorMessage) {
                }

                @Override
                public void onProgress(Object o, int progress) {
                }

                @Override
                public void onDataReceived(Object result) {
                    if (!handled) {
                        handled = true;
                        hostActivity.onBackPressed();
                    }
                }
            });
        }
        dragX = 0;
        dragY = 0;
        scrollX = 0;
        scrollY = 0;
    }

    /**
     * onSwipeStateChange never calls triggerBucketAction for a full bucket, so this is the path
     * that shows the limit prompt; the result tells the helper whether the swipe ends over the
     * bucket.
     */
    @Override
    public boolean onBeforeSwipeBack() {
        boolean useBucket = isInBucketRange();
        if (useBucket && !bucketUsable) {
            triggerBucketAction();
        }
        return useBucket;
    }

    /**
     * Maps the close animation's value v to bucket progress 1 - max(0, (v - 0.75) / 0.25): the
     * bucket stays fully shown up to v = 0.75, is half out at v = 0.875 and gone at v = 1.
     */
    ValueAnimator.AnimatorUpdateListener progressListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (valueAnimator != null && valueAnimator.getAnimatedValue() instanceof Float) {
                float value = (Float)valueAnimator.getAnimatedValue();
                value = 1.0f - Math.max(0.0f, (value - 0.75f) / 0.25f);
                updateProgress(value);
            }
        }
    };

    @Override
    public void onDrag(float x, float y) {
        dragX = x;
        dragY = y;
        if (isInBucketRange()) {
            // Acts only on the transition into or out of the range, not on every move.
            if (!dragging) {
                dragging = true;
                if (bucketUsable) {
                    performHapticFeedback(3);
                    animateScale(true);
                }
            }
        } else {
            if (dragging) {
                dragging = false;
                animateScale(false);
            }
        }
    }

    /**
     * Animates scaleX and scaleY over 150 ms between 1 and the expanded/normal size ratio, e.g.
     * 240 and 200 px give 1 to 1.2 on entry and 1.2 to 1 on exit; a full bucket never scales.
     */
    private void animateScale(boolean expand) {
        if (!bucketUsable) {
            return;
        }

        float scale = getExpandBucketSize() / (float)getBucketSize();
        float minScale = 1.0f;
        float maxScale = scale;

        if (!expand) {
            maxScale = 1.0f;
            minScale = scale;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(minScale, maxScale);
        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (valueAnimator != null && valueAnimator.getAnimatedValue() instanceof Float) {
                    float value = (Float)valueAnimator.getAnimatedValue();
                    setScaleX(value);
                    setScaleY(value);
                }
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onScroll(float x, float y) {
        if (animating) {
            return;
        }
        float progress;
        int screenWidth = getScreenWidth();

        // Progress is |x| over half the screen width, capped at 1: on a 1080 px screen x = 270
        // gives 0.5 and x >= 540 gives 1; after a non-closing release it is 1 minus that, so x = 0
        // gives 1.
        if (swipeReversed) {
            progress = 1.0f - Math.min((Math.abs(x) / (screenWidth / 2.0f)), 1.0f);
        } else {
            progress = Math.min(Math.abs(x) / (screenWidth / 2.0f), 1.0f);
        }
        scrollX = x;
        scrollY = y;

        updateProgress(progress);

        // 未使用垃圾桶的情况下，开启界面动画
        if (bucketUsable && !dragging && lottieView != null) {
            // The lid stays at frame 0 until progress passes 0.5, then covers 0 to 0.25 of the
            // animation: progress 0.75 gives (0.75 - 0.5) * 2 * 0.25 = 0.125.
            float bucketProgress = 0.0f; //initial animation
            if (progress > 0.5f && progress <= 1.0f) {
                bucketProgress = (progress - 0.5f) * 2.0f;
            }
            float minProgress = 0.25f;
            bucketProgress = bucketProgress * minProgress;
            // Clears the 0.25 minimum set by the release animation, so earlier frames can be shown
            // again.
            lottieView.setMinProgress(0.0f);
            lottieView.setProgress(bucketProgress);
        }
    }

    /**
     * Both edges must be closer than one bucket size: on a 1080x1920 screen with a 200 px bucket,
     * (900, 1800) leaves 180 and 120 px, both under 200, so it is in range.
     */
    private boolean isInBucketRange() {
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();

        if (screenWidth - Math.abs(dragX) < getBucketSize() && screenHeight - Math.abs(dragY) < getBucketSize()) {
            return true;
        }
        return false;
    }

    private int getScreenWidth() {
        if (cachedScreenWidth == 0) {
            cachedScreenWidth = ActivityUtils2.getScreenWidth((Context) hostActivity);
        }
        return cachedScreenWidth;
    }

    private int getScreenHeight() {
        if (cachedScreenHeight == 0) {
            cachedScreenHeight = ActivityUtils2.getScreenHeight((Context) hostActivity);
        }
        return cachedScreenHeight;
    }

    /**
     * Bucket dimensions come from resources once and, unlike the screen sizes, are never reset.
     */
    private int getBucketSize() {
        if (cachedBucketSize == 0) {
            cachedBucketSize = hostActivity.getResources().getDimensionPixelSize(R.dimen.portal_bucket_width);
        }
        return cachedBucketSize;
    }

    private int getExpandBucketSize() {
        if (cachedExpandBucketSize == 0) {
            cachedExpandBucketSize = hostActivity.getResources().getDimensionPixelSize(R.dimen.portal_bucket_expand_width);
        }
        return cachedExpandBucketSize;
    }

    /**
     * Attaches once progress exceeds 0.05, re-checks the portal limit on every call, and slides
     * the view by scrolling (progress - 1) bucket sizes on both axes: with a 200 px bucket, 0 puts
     * it fully past the corner, 0.5 scrolls to (-100, -100) half in, and 1 to (0, 0).
     */
    private void updateProgress(float progress) {
        if (progress > 0.05f) {
            attachToWindow();
        }
        refreshPortalCount();

        // If the content view is not a FrameLayout the bucket is never attached and nothing moves.
        if (isAttachedToWindow()) {
            scrollTo((int)(getBucketSize() * (progress - 1.0f)), (int)(getBucketSize() * (progress - 1.0f)));
        }
    }

    /**
     * Inflates portal_bucket only when the view has no children, so re-attaching keeps the views
     * bound earlier; it is added as a bucket-size square at the bottom-end corner.
     */
    private void attachToWindow() {
        if (isAttachedToWindow()) {
            return;
        }
        if (getChildCount() <= 0) {
            LayoutInflater.from(hostActivity).inflate(R.layout.portal_bucket, this);
            bindViews();
        }
        int bucketSize = getBucketSize();
        ViewGroup root = hostActivity.findViewById(android.R.id.content);
        if (root instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bucketSize, bucketSize);
            layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
            root.addView(this, layoutParams);
        }
    }

    /**
     * Applies state set before inflation: alpha 1 for a usable bucket, 0.5 for a full one, plus
     * any title stored by setTitle.
     */
    private void bindViews() {
        contentView = findViewById(R.id.ly_content);
        lottieView = findViewById(R.id.lottie_view);
        titleView = findViewById(R.id.tv_title);

        if (bucketUsable) {
            contentView.setAlpha(1.0f);
            lottieView.setAlpha(1.0f);
            titleView.setAlpha(1.0f);
        } else {
            contentView.setAlpha(0.5f);
            lottieView.setAlpha(0.5f);
            titleView.setAlpha(0.5f);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Before the views are bound only the flag is stored; bindViews applies the alpha later.
     */
    public void setBucketUsable(boolean usable) {
        bucketUsable = usable;
        if (lottieView == null) {
            return;
        }
        if (bucketUsable) {
            contentView.setAlpha(1.0f);
            lottieView.setAlpha(1.0f);
            titleView.setAlpha(1.0f);
        } else {
            contentView.setAlpha(0.5f);
            lottieView.setAlpha(0.5f);
            titleView.setAlpha(0.5f);
        }
    }

    /**
     * Kept in a field so bindViews can apply it when the title view does not exist yet.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Four portals keep the normal title and full alpha; five switch to half alpha and the full
     * title. Nothing changes unless the state flips, and a negative size is ignored.
     */
    private void refreshPortalCount() {
        int portalCount = CollectionUtils3.size(PortalDataManager.getInstance().portals);

        if (portalCount < 0) {
            return;
        }

        boolean usable = portalCount < 5;
        if (bucketUsable == usable) {
            return;
        }

        setBucketUsable(usable);
        if (bucketUsable) {
            setTitle(getResources().getString(R.string.multitask_portal));
        } else {
            TraceLog.log("track", "PortalBucketView checkPortalCount full");
            setTitle(hostActivity.getString(R.string.multitask_portal_full));
        }
    }

}

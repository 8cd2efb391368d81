package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.IPlayableViewHolder;
import com.alibaba.android.dingtalk.circle.profession.viewholder.IPostPreviewAnimator;
import com.alibaba.android.dingtalk.circle.profession.widget.BasePostPreviewLayout;
import com.alibaba.android.dingtalk.circle.profession.widget.animator.BasePopLottieAnimator;
import com.alibaba.laiwang.photokit.swipe.SwipeObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A page of a post pager (one post a page, paged up and down): the row binds its post, is told when
 * it becomes the page in view, plays and pauses, and draws over its preview the like that a gesture
 * gives and the guidance a person new to the pager sees (swipe up for the next post, double-tap or
 * tap the like button to like, long-press for more).
 */
public abstract class BasePagerHolder extends RecyclerView.ViewHolder implements IPlayableViewHolder {

    private static final String PREF_SLIDE_UP_GUIDANCE = "circle_pref_key_show_slide_up_guidance";
    private static final long GUIDANCE_DURATION = 3000L;
    private static final long LIKE_ANIMATION_DURATION = 600L;

    protected final IPostPreviewAnimator previewAnimator;
    protected final BasePopLottieAnimator likePopAnimator;
    protected final Map<String, String> utParams;
    protected final GuidanceHelper guidanceHelper;

    protected BasePagerHolder(View itemView, IPostPreviewAnimator previewAnimator, BasePopLottieAnimator likeAnimator,
            Map<String, String> utParams) {
        super(itemView);
        this.previewAnimator = previewAnimator;
        this.likePopAnimator = likeAnimator;
        this.utParams = utParams;
        this.guidanceHelper = new GuidanceHelper();
    }

    /** The post's preview the row shows. */
    protected abstract BasePostPreviewLayout getPreviewLayout();

    /** Binds the post at its index in the pager. */
    public abstract void bindContent(ContentObject content, int contentIndex);

    /** The row became the page in view (checked) or left it. */
    public abstract void onSelected(boolean checked);

    /** The post's more panel (what a long press opens). */
    public abstract void showMoreActions();

    /** Lets the preview be dragged down to close; the listener hears the drag and the close. */
    public void initSwipeParams(SwipeObject swipeObject, BasePostPreviewLayout.SwipeListener listener) {
        BasePostPreviewLayout previewLayout = getPreviewLayout();
        if (previewLayout != null) {
            previewLayout.setSwipeParams(swipeObject, listener);
        }
    }

    /** A heart pops at the point of the gesture that liked and fades; no point, no heart. */
    protected void playLikeAnimation(MotionEvent event) {
        if (event == null || !(itemView instanceof ViewGroup)) {
            return;
        }
        final ViewGroup container = (ViewGroup) itemView;
        int size = likePopAnimator != null && likePopAnimator.animationSize > 0
                ? likePopAnimator.animationSize : ActivityUtils2.dp2px(itemView.getContext(), 80f);
        final TextView heart = new TextView(itemView.getContext());
        heart.setText("\u2665");
        heart.setGravity(Gravity.CENTER);
        heart.setTextColor(0xFFFF3B30);
        heart.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size * 0.8f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        container.addView(heart, params);
        heart.setX(event.getX() - size / 2f);
        heart.setY(event.getY() - size / 2f);
        heart.animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(LIKE_ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(heart);
                    }
                }).start();
    }

    /** Tells the person a double tap likes the post. */
    protected void playDoubleClickGuidance() {
        guidanceHelper.show(R.string.dt_circle_double_click_like_guidance);
    }

    /** Tells the person to swipe up for the next post. */
    protected void playSlideUpGuidance() {
        guidanceHelper.show(R.string.dt_circle_slide_up_guidance);
    }

    /**
     * The guidance of the pager: which tips are still due (each is shown until the person has done
     * what it teaches), the tips shown over the row, and the long press that opens the more panel.
     */
    public final class GuidanceHelper {
        private final List<View> shown = new ArrayList<View>();

        /** The swipe-up tip is due until it was shown once. */
        public boolean shouldShowSlideUpGuidance() {
            return PreferenceUtils2.getBoolean(PREF_SLIDE_UP_GUIDANCE, true);
        }

        /** The like button's tip is due until the person has liked a post in a pager. */
        public boolean shouldShowLikeBtnGuidance() {
            return !CircleRouter.hasRecordedLikeAction();
        }

        /** A long press opens the post's more panel, in place of any tip shown. */
        public boolean onItemLongPress(MotionEvent event) {
            cancelGuidanceAnimations();
            showMoreActions();
            return true;
        }

        /** Takes the tips shown off the row. */
        public void cancelGuidanceAnimations() {
            for (View view : new ArrayList<View>(shown)) {
                view.animate().cancel();
                remove(view);
            }
        }

        void show(int textRes) {
            if (!(itemView instanceof ViewGroup)) {
                return;
            }
            final TextView tip = new TextView(itemView.getContext());
            tip.setText(textRes);
            tip.setTextColor(0xFFFFFFFF);
            tip.setGravity(Gravity.CENTER);
            tip.setBackgroundColor(0x99000000);
            int padding = ActivityUtils2.dp2px(itemView.getContext(), 12f);
            tip.setPadding(padding, padding, padding, padding);
            ((ViewGroup) itemView).addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            shown.add(tip);
            tip.animate().alpha(0f).setStartDelay(GUIDANCE_DURATION).setDuration(300L).withEndAction(new Runnable() {
                @Override
                public void run() {
                    remove(tip);
                }
            }).start();
        }

        private void remove(View view) {
            shown.remove(view);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}

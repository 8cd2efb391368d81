/*
 * Switches between the animated emotion view and its static placeholder around one play of the
 * animation. On start, the animated view is shown. On end, the placeholder comes back and the
 * message's "msg_emotion_show_animating" memory-cache entry is set to "0". A cancelled animation
 * is scheduled to start again instead of swapping the views.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

final class EmotionAnimatorListener implements Animator.AnimatorListener {
    EmotionAnimatorListener(TopicEmotionBinder.EmotionViewHolder viewHolder, Runnable restart) {
        this.viewHolder = viewHolder;
        this.restart = restart;
    }

    private final TopicEmotionBinder.EmotionViewHolder viewHolder;
    private final Runnable restart;

    @Override
    public final void onAnimationStart(Animator animation) {
        viewHolder.emotionView.setVisibility(View.VISIBLE);
        viewHolder.placeholder.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        viewHolder.binder.message.putMemoryCache("msg_emotion_show_animating", "0");
        viewHolder.placeholder.setVisibility(View.VISIBLE);
        viewHolder.emotionView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        if (viewHolder.emotionView != null) {
            // Posts the restart runnable 1 ms later on the emotion view. The views are not
            // swapped, so the animated view stays visible until the replayed animation ends.
            viewHolder.emotionView.postDelayed(restart, 1L);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}

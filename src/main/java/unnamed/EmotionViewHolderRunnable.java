/*
 * Starts the emotion animation again, but only while the view exists and the view holder's canShow
 * check passes.
 */
package unnamed;

final class EmotionViewHolderRunnable implements Runnable {
    private final TopicEmotionBinder.EmotionViewHolder viewHolder;

    EmotionViewHolderRunnable(TopicEmotionBinder.EmotionViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void run() {
        if (viewHolder.emotionView != null && viewHolder.canShow()) {
            viewHolder.emotionView.playAnimation();
        }
    }
}

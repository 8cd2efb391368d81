/*
 * Turns a long press on empty space in the interaction RecyclerView, where no child sits under the
 * finger, into a long click on the shared listener's overlay view if it is set, otherwise on its
 * item view.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TopicInteractionListener listener;

    public LongPressGestureListener(TopicInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Returning false leaves single taps unconsumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // Presses that land on a child view are left to that child.
        if (listener.recyclerView != null && listener.itemView != null
                && listener.recyclerView.findChildViewUnder(event.getX(), event.getY()) == null) {
            if (listener.overlayView != null) {
                listener.overlayView.performLongClick();
            } else {
                listener.itemView.performLongClick();
            }
        }
    }
}

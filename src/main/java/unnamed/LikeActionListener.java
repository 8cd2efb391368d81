package unnamed;

import android.view.MotionEvent;

/** Told when a like button is tapped, and when the like is done (isRefresh: the count changed). */
public interface LikeActionListener {
    void onLikeAction(boolean isLiked, MotionEvent e);

    void onLikeActionConfirmed(boolean isLiked, boolean isRefresh, boolean isEntry);
}

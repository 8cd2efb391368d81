package unnamed;

import android.view.MotionEvent;

/** Told when a post's like, comment, share or emotion button is used. */
public interface PostActionCallback {
    void onLikeAction(boolean liked, MotionEvent event);

    void onCommentAction();

    void onShareAction();

    void onEmotionAction();
}

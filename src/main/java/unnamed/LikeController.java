package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.widget.animator.BasePopLottieAnimator;

/**
 * A post's like button (the icon and count in its layout): it shows whether the post is liked
 * and how many times; a tap likes or unlikes and tells the listener.
 */
public final class LikeController implements View.OnClickListener {
    private final ViewGroup layout;
    private final TextView icon;
    private final TextView count;
    public BasePopLottieAnimator likeAnimator;
    public boolean animationEnabled;
    public LikeActionListener likeActionListener;
    /** The post bound last. */
    public ContentObject content;

    public LikeController(ViewGroup layout) {
        this.layout = layout;
        this.icon = layout == null ? null : (TextView) layout.findViewById(R.id.tv_like_icon);
        this.count = layout == null ? null : (TextView) layout.findViewById(R.id.tv_like);
        if (layout != null) {
            layout.setOnClickListener(this);
        }
    }

    public void setIconColor(int color) {
        if (icon != null) {
            icon.setTextColor(color);
        }
    }

    public void bind(ContentObject post) {
        this.content = post;
        if (icon != null) {
            icon.setText(post != null && post.hasLiked ? "♥" : "♡");
        }
        if (count != null) {
            count.setText(post == null || post.likedCount <= 0 ? "" : IdValidator.formatCount(post.likedCount));
        }
    }

    /**
     * Likes the post from a gesture (a double tap); it never unlikes. The listener (the controller's
     * own when null) hears the like with the gesture's event, so the like pops there.
     */
    public void performLike(MotionEvent event, LikeConfig config, LikeActionListener listener) {
        if (content == null || content.hasLiked || !IdValidator.isInteractionEnabled(content)) {
            return;
        }
        toggle(true, event, listener != null ? listener : likeActionListener);
    }

    @Override
    public void onClick(View v) {
        if (content == null || !IdValidator.isInteractionEnabled(content)) {
            return;
        }
        toggle(!content.hasLiked, null, likeActionListener);
    }

    /**
     * A video page's listener keeps the post's like and count itself (it is told of the tap here,
     * local, done at once, and whether it liked); the others are told after the controller applied it.
     */
    private void toggle(boolean liked, MotionEvent event, LikeActionListener listener) {
        if (listener != null) {
            listener.onLikeAction(liked, event);
        }
        if (listener instanceof LikeActionCallback) {
            listener.onLikeActionConfirmed(true, true, liked);
            bind(content);
            return;
        }
        content.hasLiked = liked;
        content.likedCount = Math.max(0, content.likedCount + (liked ? 1 : -1));
        bind(content);
        if (listener != null) {
            listener.onLikeActionConfirmed(liked, true, false);
        }
    }
}

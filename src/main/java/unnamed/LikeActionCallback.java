package unnamed;

/**
 * The like listener of the video pages: the same two calls as LikeActionListener, but the page keeps
 * the post's like and count itself, so the confirm tells it of a tap done here (local), done at once
 * (remote) and whether it liked (confirmed).
 */
public interface LikeActionCallback extends LikeActionListener {
}

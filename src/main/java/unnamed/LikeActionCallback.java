package unnamed;

/** The like listener of the video pages: the same two calls as LikeActionListener. */
public interface LikeActionCallback extends LikeActionListener {
}

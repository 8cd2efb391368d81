/*
 * Groups one ReplyClickListener and one TopicInteractionListener, each created with the state
 * object.
 */
package unnamed;

public final class TopicViewState {
    public final ReplyClickListener topicCache = new ReplyClickListener();
    public final TopicInteractionListener interactionListener = new TopicInteractionListener();
}

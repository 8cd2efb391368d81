package unnamed;

/**
 * Where a message's row stands in a capture of it: the message and the row's top and height in the picture.
 */
public final class MessageItemInfo {
    public final long messageId;
    public final int top;
    public final int height;

    public MessageItemInfo(long messageId, int top, int height) {
        this.messageId = messageId;
        this.top = top;
        this.height = height;
    }
}

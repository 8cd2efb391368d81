package unnamed;

/**
 * A quick reply of a retail chat: the words it puts in the chat's input.
 */
public class QuickReplyItem {
    public String text;

    public QuickReplyItem(String text) {
        this.text = text;
    }
}

package unnamed;

/** What a reply to a message quotes of it: its text. */
public final class ReplyContent {
    public String text;

    public ReplyContent(String text) {
        this.text = text;
    }
}

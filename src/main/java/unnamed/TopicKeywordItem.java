package unnamed;

/** One topic keyword of a keyword line: its text, where it stands in the line, chosen or not. */
public final class TopicKeywordItem {
    public String text;
    public boolean selected;
    int start;
    int end;
}

package unnamed;

/** Where one unit stands in a decoded text, as a {@link MentionRange}: start and end (exclusive). */
public class EmotionRange extends MentionRange {
    public EmotionRange(int start, int end) {
        super(start, end);
    }
}

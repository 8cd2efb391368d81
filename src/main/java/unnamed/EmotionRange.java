package unnamed;

/** Where one unit stands in a decoded text: start and end (exclusive). */
public class EmotionRange {
    public final int start;
    public final int end;

    public EmotionRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}

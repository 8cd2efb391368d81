package unnamed;

/** A range of a text: from start (included) to end (excluded). */
public class TextRange {
    public final int start;
    public final int end;

    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}

package unnamed;

/**
 * The span [start, end] of list positions an operation changed; start -1 means nothing changed.
 */
public class ChangeRange {
    public int start = -1;
    public int end = -1;

    public void set(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public boolean isChanged() {
        return start >= 0 && end >= start;
    }

    /** Widens this range to cover other as well. */
    public void merge(ChangeRange other) {
        if (other == null || !other.isChanged()) {
            return;
        }
        if (!isChanged()) {
            set(other.start, other.end);
        } else {
            set(Math.min(start, other.start), Math.max(end, other.end));
        }
    }

    /** Whether this range and the page's share a position. */
    public boolean intersects(PageRange range) {
        return range != null && isChanged() && start <= range.end && range.start <= end;
    }

    /** The positions [start, end] of a page's items in the list. */
    public static class PageRange {
        public int start;
        public int end;

        public PageRange(int start, int end) {
            set(start, end);
        }

        public void set(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}

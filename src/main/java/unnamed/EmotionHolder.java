/*
 * Plain holder for a list of emotion entries, each pairing a name with a count.
 */
package unnamed;

import java.util.List;

public final class EmotionHolder {
    public final static class EmotionEntry {
        public long count;
        public String name;

        public EmotionEntry(String str, long count) {
            this.name = str;
            this.count = count;
        }
    }

    public List<EmotionEntry> entries;
}

/*
 * Holds the child element parsers built from a block's content array.
 */
package unnamed;

import java.util.List;

public final class ContentData {
    public List<ElementParser> children;
}

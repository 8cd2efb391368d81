/*
 * Item nodes collected by ItemParser in load order, plus a collapsed flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemList {
    public List<ItemNode> items = new ArrayList<>();

    public boolean collapsed;
}

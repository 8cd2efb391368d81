/*
 * MenuItem2 subclass that adds a mutable selected flag. wrapMenuItems returns a new list where
 * existing FlaggedMenuItem entries are kept as the same instances and other items are copied into
 * new FlaggedMenuItem objects. Null entries stay null, and a null or empty input gives an empty
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FlaggedMenuItem extends MenuItem2 {

    public boolean selected;

    /**
     * Copies every constructor field of the source item. selected starts false.
     */
    private FlaggedMenuItem(MenuItem2 item) {
        super(item.type, item.subType, item.text, item.data, item.enabled, item.order, item.flags);
    }

    public FlaggedMenuItem(int type, int subType, Object data, boolean enabled, int order) {
        this(type, subType, data, enabled, order, (byte) 0);
    }

    /**
     * The flag argument is not used. Text is null and flags are 0.
     */
    private FlaggedMenuItem(int type, int subType, Object data, boolean enabled, int order, byte flag) {
        super(type, subType, null, data, enabled, order, 0);
    }

    //将MenuItems列表装为FlaggedMenuItem
    public static List<MenuItem2> wrapMenuItems(List<MenuItem2> menuItems) {
        List<MenuItem2> result = new ArrayList<>();
        if (!ListUtils2.isEmpty(menuItems)) {
            for (MenuItem2 item : menuItems) {
                if (item instanceof FlaggedMenuItem) {
                    result.add(item);
                } else {
                    result.add(item == null ? null : new FlaggedMenuItem(item));
                }
            }
        }
        return result;
    }
}

// Stands in for the message toolbar ("through train") service of the messaging server: the items
// offered to the signed-in person are kept in memory with whether each is on and its version; a
// change of status raises the version, and a change with an old version or an unknown item is
// refused.
package com.alibaba.wukong.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ToolbarConfigServer {
    private static final ToolbarConfigServer INSTANCE = new ToolbarConfigServer();

    /** itemId -> {itemId, title, iconFont, iconColor, status, syncVersion} */
    private final Map<Long, Object[]> items = new LinkedHashMap<Long, Object[]>();

    public static ToolbarConfigServer get() {
        return INSTANCE;
    }

    /** Offers an item (as the server's operators do). */
    public synchronized void offer(long itemId, String title, String iconFont, String iconColor) {
        items.put(itemId, new Object[]{itemId, title, iconFont, iconColor, 0, 1});
    }

    public synchronized List<Object[]> list() {
        List<Object[]> result = new ArrayList<Object[]>();
        for (Object[] item : items.values()) {
            result.add(item.clone());
        }
        return result;
    }

    /**
     * Sets an item on (1) or off (0); item 0 sets every item. Answers the items after the change.
     */
    public synchronized List<Object[]> updateStatus(long itemId, int status, int syncVersion) {
        if (itemId == 0) {
            for (Object[] item : items.values()) {
                item[4] = status;
                item[5] = (Integer) item[5] + 1;
            }
            return list();
        }
        Object[] item = items.get(itemId);
        if (item == null) {
            throw new IllegalArgumentException("404");
        }
        if (syncVersion != (Integer) item[5]) {
            throw new IllegalStateException("409");
        }
        item[4] = status;
        item[5] = syncVersion + 1;
        return list();
    }
}

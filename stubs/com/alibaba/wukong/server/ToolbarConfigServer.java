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

    /** filter type -> messages of that type, newest last: {messageId, conversationId, text} */
    private final Map<Integer, List<Object[]>> filtered = new LinkedHashMap<Integer, List<Object[]>>();

    public static ToolbarConfigServer get() {
        return INSTANCE;
    }

    /** Offers an item (as the server's operators do). */
    public synchronized void offer(long itemId, String title, String iconFont, String iconColor) {
        items.put(itemId, new Object[]{itemId, title, iconFont, iconColor, 0, 1});
    }

    /** Withdraws an item, with the messages filed under it (as the server's operators do). */
    public synchronized void withdraw(long itemId) {
        items.remove(itemId);
        filtered.remove((int) itemId);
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

    /** Files a message under a filter type (as the server does when a message matches an item). */
    public synchronized void file(int type, long messageId, String conversationId, String text) {
        List<Object[]> list = filtered.get(type);
        if (list == null) {
            list = new ArrayList<Object[]>();
            filtered.put(type, list);
        }
        list.add(new Object[]{messageId, conversationId, text});
    }

    /** Up to count messages of the type from the cursor (an index; "" is 0), newest first. */
    public synchronized List<Object[]> page(int type, String cursor, int count) {
        List<Object[]> list = filtered.get(type);
        List<Object[]> result = new ArrayList<Object[]>();
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        for (int i = list == null ? -1 : list.size() - 1 - from; i >= 0 && result.size() < count; i--) {
            result.add(list.get(i).clone());
        }
        return result;
    }

    public synchronized int count(int type) {
        List<Object[]> list = filtered.get(type);
        return list == null ? 0 : list.size();
    }
}

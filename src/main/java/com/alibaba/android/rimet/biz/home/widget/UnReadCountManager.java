package com.alibaba.android.rimet.biz.home.widget;

import java.util.HashMap;
import java.util.Map;

/**
 * The unread counts of the tab apps, by app id, and of the counts kept by type (7: the task module's
 * unread tasks), and their total (the app icon badge).
 */
public class UnReadCountManager {
    private static final UnReadCountManager INSTANCE = new UnReadCountManager();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<Integer, Integer> typeCounts = new HashMap<>();

    public static UnReadCountManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updateUnreadCounts(Map<String, Integer> appCounts) {
        counts.clear();
        counts.putAll(appCounts);
    }

    /** The unread count of one type, in place of its last one. */
    public synchronized void updateUnReadCount(int type, int count) {
        typeCounts.put(type, count);
    }

    public synchronized int getTotal() {
        int total = 0;
        for (int count : counts.values()) {
            total += count;
        }
        for (int count : typeCounts.values()) {
            total += count;
        }
        return total;
    }

    public synchronized void reset() {
        counts.clear();
        typeCounts.clear();
    }
}

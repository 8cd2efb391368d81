/*
 * Hands out increasing int ids from one shared atomic counter, and builds search keys by putting
 * "search" in front of a key.
 */
package unnamed;

import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 生成CardId，id为自增生成
 */

public final class CardIdGenerator {
    /**
     * Starts at 1, so ids stay positive until the int wraps, which InteractiveCardView relies on
     * when it treats ids at or below 0 as unassigned.
     */
    private static final AtomicInteger counter = new AtomicInteger(1);

    public static String buildSearchKey(String key) {
        return DDStringBuilderProxy.getDDStringBuilder().append("search").append(key).toString();
    }

    /**
     * 生成ID
     */
    public static int nextId() {
        return counter.getAndIncrement();
    }
}

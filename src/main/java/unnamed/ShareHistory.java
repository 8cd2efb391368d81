package unnamed;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The documents of one shared node: list holds what the sharer has shown, in order; stack holds
 * what a viewer has opened on their own while browsing, the last on top.
 */
public final class ShareHistory {
    public final Deque<CollaborativeInfo> list = new LinkedList<>();
    public final Deque<CollaborativeInfo> stack = new LinkedList<>();

    /** The document shown now: the top of the viewer's own stack, else the sharer's last one; null for none. */
    public CollaborativeInfo getLatestInfo() {
        if (!stack.isEmpty()) {
            return stack.peekLast();
        }
        return list.peekLast();
    }

    /** Drops the empty entries of history. */
    public static void sanitize(Deque<CollaborativeInfo> history) {
        if (history == null) {
            return;
        }
        for (Iterator<CollaborativeInfo> it = history.iterator(); it.hasNext(); ) {
            if (it.next() == null) {
                it.remove();
            }
        }
    }
}

/*
 * Orders conversations for sorting. compare casts both arguments to Conversation and passes them
 * to compareConversations. That method handles identical and null references first, then ranks by
 * ConversationHelper.compareByTop and uses compareByTime only to break ties.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;

import java.util.Comparator;

public final class ConversationComparator implements Comparator {
    @Override
    public final int compare(Object x0, Object x1) {
        // Any element that is not a Conversation makes this cast throw ClassCastException.
        return compareConversations((Conversation) x0, (Conversation) x1);
    }

    // Null conversations sort before non-null ones.
    public static int compareConversations(Conversation a0, Conversation a1) {
        int i = 0;
        // Identical references, including two nulls, compare equal before any helper is called.
        if (a0 == a1) {
            i = 0;
        } else if (a0 != null && a1 != null) {
            int result = ConversationHelper.compareByTop(a0, a1);
            // A nonzero result from compareByTop decides the order; compareByTime is consulted
            // only when it returns 0.
            i = result != 0 ? result : ConversationHelper.compareByTime(a0, a1);
        } else if (a1 != null) {
            i = -1;
        } else if (a0 != null) {
            i = 1;
        }
        return i;
    }
}

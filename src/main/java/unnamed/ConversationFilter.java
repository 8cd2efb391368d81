package unnamed;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The filters that take conversations out of the main chat list (they are shown elsewhere).
 */
public class ConversationFilter {
    private static final ConversationFilter INSTANCE = new ConversationFilter();
    private final List<IMInterface.ConversationFilter> filters = new CopyOnWriteArrayList<IMInterface.ConversationFilter>();

    public static ConversationFilter getInstance() {
        return INSTANCE;
    }

    /** Adds a filter of the main list (once). */
    public void addFilter(IMInterface.ConversationFilter filter) {
        if (filter != null && !filters.contains(filter)) {
            filters.add(filter);
        }
    }

    /** Takes out of the list the conversations that a filter takes. */
    public void filter(List<Conversation> list) {
        for (IMInterface.ConversationFilter filter : filters) {
            filter.filter(list);
        }
    }

    /** Whether a filter of the main list takes the conversation out of it. */
    public boolean isFiltered(Conversation conversation) {
        if (conversation == null) {
            return false;
        }
        List<Conversation> one = new ArrayList<Conversation>(Collections.singletonList(conversation));
        filter(one);
        return one.isEmpty();
    }
}

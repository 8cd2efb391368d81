package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The category each of a person's conversations sits in on this device (0: none), as the sync
 * moves them.
 */
public final class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();

    /** person -> conversation id -> category id */
    private final Map<Long, Map<String, Long>> categoryIds = new HashMap<Long, Map<String, Long>>();

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    private Map<String, Long> mine() {
        long me = AuthService.getInstance().getOpenId();
        Map<String, Long> ids = categoryIds.get(me);
        if (ids == null) {
            ids = new HashMap<String, Long>();
            categoryIds.put(me, ids);
        }
        return ids;
    }

    /** The signed-in person's conversations in the category (those the person still sees). */
    public synchronized List<ConversationImpl> queryConversationsByCategoryId(long categoryId) {
        List<ConversationImpl> conversations = new ArrayList<ConversationImpl>();
        for (Map.Entry<String, Long> entry : mine().entrySet()) {
            if (entry.getValue() == categoryId) {
                ConversationImpl conversation = ConversationCache.getInstance().queryByCid(entry.getKey());
                if (conversation != null) {
                    conversations.add(conversation);
                }
            }
        }
        return conversations;
    }

    /** The category of the conversation; 0 when it sits in none. */
    public synchronized long getCategoryId(String cid) {
        Long id = mine().get(cid);
        return id == null ? 0L : id;
    }

    /** Moves the conversations into the category (0: out of every one); true when one moved. */
    public boolean updateCategoryId(List<String> cids, Callback<Boolean> callback, long categoryId) {
        boolean moved = false;
        synchronized (this) {
            Map<String, Long> ids = mine();
            for (String cid : cids) {
                Long old = categoryId == 0L ? ids.remove(cid) : ids.put(cid, categoryId);
                if (old == null ? categoryId != 0L : old != categoryId) {
                    moved = true;
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(moved);
        }
        return moved;
    }
}

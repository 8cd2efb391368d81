package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.livebase.listener.ILiveSessionChangedListener;
import com.alibaba.android.dingtalk.livebase.model.LiveSession;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live sessions: the person's groups with a live going on, shown under the live account's chat (the
 * session conversation). It keeps the person's groups as the device loads them; a group the person leaves, or
 * that is disbanded, loses its session, and the listeners hear of each change.
 */
public final class LiveSessionManager {
    /** The live account, whose single chat with the person holds the sessions. */
    static final long LIVE_ACCOUNT_UID = 527778660L;

    public static final class SingletonHolder {
        private static final LiveSessionManager INSTANCE = new LiveSessionManager();

        public static LiveSessionManager getInstance() {
            return INSTANCE;
        }
    }

    public final List<LiveSession> sessions = new CopyOnWriteArrayList<>();
    final Map<String, Conversation> groups = new LinkedHashMap<>();
    Conversation sessionConversation;
    private final List<ILiveSessionChangedListener> listeners = new CopyOnWriteArrayList<>();

    /** The person's single chat with the live account. */
    public static String getSessionConversationId() {
        return IMInterface.getInstance().buildSingleConversationId(LIVE_ACCOUNT_UID,
                AccountManager2.getInstance().getCurrentUid(), false);
    }

    public void addSessionChangedListener(ILiveSessionChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSessionChangedListener(ILiveSessionChangedListener listener) {
        listeners.remove(listener);
    }

    public boolean hasLive(String cid) {
        for (LiveSession session : sessions) {
            if (TextUtils.equals(cid, session.cid)) {
                return true;
            }
        }
        return false;
    }

    synchronized void putGroups(List<Conversation> conversations) {
        if (conversations == null) {
            return;
        }
        for (Conversation conversation : conversations) {
            if (conversation != null) {
                groups.put(conversation.conversationId(), conversation);
            }
        }
    }

    /** The groups are gone for the person: their sessions go too. */
    synchronized void removeGroups(List<Conversation> conversations) {
        if (conversations == null) {
            return;
        }
        boolean changed = false;
        for (Conversation conversation : conversations) {
            if (conversation == null) {
                continue;
            }
            groups.remove(conversation.conversationId());
            for (LiveSession session : sessions) {
                if (TextUtils.equals(conversation.conversationId(), session.cid)) {
                    sessions.remove(session);
                    changed = true;
                }
            }
        }
        if (changed) {
            List<LiveSession> copy = new ArrayList<>(sessions);
            for (ILiveSessionChangedListener listener : listeners) {
                listener.onSessionChanged(copy);
            }
        }
    }

    /** A group the person quit, was removed from or that was disbanded loses its session. */
    public static final class ConversationChangeListener extends com.alibaba.wukong.im.ConversationChangeListener {
        private final LiveSessionManager manager;

        public ConversationChangeListener(LiveSessionManager manager) {
            this.manager = manager;
        }

        @Override
        public void onStatusChanged(List<Conversation> convs) {
            if (convs == null) {
                return;
            }
            List<Conversation> gone = new ArrayList<>();
            for (Conversation conversation : convs) {
                if (conversation != null && (conversation.status() == Conversation.ConversationStatus.QUIT
                        || conversation.status() == Conversation.ConversationStatus.KICKOUT
                        || conversation.status() == Conversation.ConversationStatus.DISBAND)) {
                    gone.add(conversation);
                }
            }
            manager.removeGroups(gone);
        }
    }

    /** Groups the person joins are kept; groups removed lose their sessions. */
    public static final class GroupConversationListener implements ConversationListener {
        private final LiveSessionManager manager;

        public GroupConversationListener(LiveSessionManager manager) {
            this.manager = manager;
        }

        @Override
        public void onAdded(List<Conversation> conversations) {
            manager.putGroups(conversations);
        }

        @Override
        public void onRemoved(List<Conversation> conversations) {
            manager.removeGroups(conversations);
        }
    }

    /** The groups the device holds, at start. */
    public static final class LocalGroupsCallback implements Callback<List<Conversation>> {
        private final LiveSessionManager manager;

        public LocalGroupsCallback(LiveSessionManager manager) {
            this.manager = manager;
        }

        @Override
        public void onSuccess(List<Conversation> conversations) {
            manager.putGroups(conversations);
        }

        @Override
        public void onException(String code, String reason) {
            LogHelper.logLive("LiveSessionManager-localGroups: ", code, ", ", reason);
        }

        @Override
        public void onProgress(List<Conversation> conversations, int progress) {
        }
    }

    /** The live account's chat, where the sessions show. */
    public static final class SessionConversationCallback implements Callback<Conversation> {
        private final LiveSessionManager manager;

        public SessionConversationCallback(LiveSessionManager manager) {
            this.manager = manager;
        }

        @Override
        public void onSuccess(Conversation conversation) {
            manager.sessionConversation = conversation;
        }

        @Override
        public void onException(String code, String reason) {
            LogHelper.logLive("LiveSessionManager-sessionConversation: ", code, ", ", reason);
        }

        @Override
        public void onProgress(Conversation conversation, int progress) {
        }
    }
}

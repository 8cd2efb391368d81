package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/**
 * Whether a conversation belongs to an exclusive (realm) org: no org of this program is one.
 */
public final class ConversationLoader {
    private ConversationLoader() {
    }

    /** Whether a screenshot may be edited before it is sent: where the edit button is shown. */
    public static boolean canEdit(boolean showEditButton) {
        return showEditButton;
    }

    /**
     * Before a message of current is forwarded to target: a forward out of an exclusive org is stopped there; no org
     * here is one, so the forward goes on.
     */
    public static void loadConversation(android.app.Activity activity, int scene, Conversation current, Conversation target, Runnable task) {
        task.run();
    }

    public static void checkBeforeForward(android.app.Activity activity, int scene, Conversation current, Conversation target, Runnable task) {
        loadConversation(activity, scene, current, target, task);
    }

    /** Whether an action on a conversation may go on after the realm's check: not where the check forbids it. */
    public static boolean checkAllowed(boolean forbid) {
        return !forbid;
    }

    /** Whether the conversation belongs to the signed-in realm. */
    @SuppressWarnings("unchecked")
    public static void checkBelongRealm(Conversation conversation, Callback callback) {
        com.alibaba.android.rimet.realm.RealmInterface.getInstance().checkConversationBelongsToRealm(conversation, callback);
    }

    /** Answers on the main thread, as the SDK's callbacks come. */
    public static void load(Conversation conversation, final Callback callback) {
        MainHandler6.get().post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                callback.onSuccess(false);
            }
        });
    }
}

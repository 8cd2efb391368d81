package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager;
import com.alibaba.doraemon.Doraemon;

import java.util.Map;

/** The texts the flash sharing shows (toasts) and tracks (self's state), and what a notice's link carries. */
public final class NotifyTextBuilder {
    private NotifyTextBuilder() {
    }

    /** "You are sharing" for self's node, else "<nick> is sharing"; "" without a context. */
    public static String buildSharingText(CollaborativeInfo2 node) {
        Context context = Doraemon.getContext();
        if (context == null || node == null) {
            return "";
        }
        if (node.member != null && node.member.isSelf()) {
            return context.getString(AppResources.string.dt_conf_collaborative_self_sharing_toast);
        }
        return context.getString(AppResources.string.dt_conf_collaborative_sharing_toast, nick(node.member));
    }

    /** "<nick> stopped sharing"; "" without a context. */
    public static String buildEndText(CollaborativeInfo2 node) {
        Context context = Doraemon.getContext();
        if (context == null || node == null) {
            return "";
        }
        return context.getString(AppResources.string.dt_conf_collaborative_share_end_toast, nick(node.member));
    }

    /** The state and whose sharing it is in: "FOLLOWING:<uid>", "SHARING:self", "IDLE". */
    public static String buildStateText(ICollaborativeManager.State state, ConfMember sharer, String selfUid) {
        String name = state == null ? "" : state.name();
        if (sharer == null) {
            return name;
        }
        return name + ":" + (TextUtils.equals(sharer.getUid(), selfUid) ? "self" : sharer.getUid());
    }

    private static String nick(ConfMember member) {
        String nick = member == null || member.getAgent() == null ? null : member.getAgent().userNick;
        return TextUtils.isEmpty(nick) ? "" : nick;
    }

    /** The values of a link's context, written as a query ("a=1&b=2", each decoded); none for an empty one. */
    public static Map<String, String> parseUrlContext(String context) {
        return QueryParser.parseQuery(context);
    }
}

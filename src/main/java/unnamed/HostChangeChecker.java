package unnamed;

import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNodeManager;

/**
 * What kind of meeting a session is: a call between two (a talk) or a conference, by audio or video;
 * and who in it shares their screen.
 */
public class HostChangeChecker {
    public static boolean isVideoTalk(IConfSession session) {
        return session.isCallEach() && session.getConfType() == ConfType.VideoConf;
    }

    public static boolean isAudioTalk(IConfSession session) {
        return session.isCallEach() && session.getConfType() == ConfType.AudioConf;
    }

    public static boolean isAudioConf(IConfSession session) {
        return !session.isCallEach() && session.getConfType() == ConfType.AudioConf;
    }

    /** Whether the host role of the conference is now self's, so self decides the live's layout. */
    public static boolean isHostChanged(IConfSession session) {
        return session != null && session.getSelf() != null && session.getSelf().isHost(false);
    }

    /** Whether self now holds the host role of a live conference, so self lays out what it casts. */
    public static boolean isLiveHostChanged(IConfSession session) {
        return isHostChanged(session);
    }

    /** Whether someone in the conference shares their screen (a node of a screen-cast stream). */
    public static boolean isScreenShareActive(IConfSession session) {
        return screenCastNode(session) != null;
    }

    /** The nick of the member who shares their screen; null while nobody does. */
    public static String getNickName(IConfSession session) {
        MemberNode node = screenCastNode(session);
        return node == null ? null : node.getName();
    }

    private static MemberNode screenCastNode(IConfSession session) {
        MemberNodeManager manager = MemberNodeManager.getInstance(session);
        if (manager == null) {
            return null;
        }
        for (MemberNode node : manager.getMemberNodes()) {
            if ("screen-cast".equals(node.getStreamType())) {
                return node;
            }
        }
        return null;
    }
}

package unnamed;

import com.alibaba.android.moziapp.extra.FocusManager;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * Helpers about the members of a conference.
 */
public final class ConfSelfHelper {
    private ConfSelfHelper() {
    }

    /** The uid of the node's member, null for a node without one. */
    public static String getUid(MemberNode node) {
        return node == null || node.member == null ? null : node.member.getUid();
    }

    /** A pinned member is one the host has focused (its Sticky state). */
    /** Under managed mics, a member may speak once the server keeps its mic open (status 2). */
    public static boolean isMicAllowed(ConfMember member) {
        return member != null && member.getServerMicStatus() == 2;
    }

    public static boolean isPinned(ConfMember member) {
        return member != null && member.isFocused();
    }

    /** The member's secondary sort key (camera, then microphone), used within one priority. */
    public static long getSortValue(ConfMember member) {
        return SortKeyUtils.secondaryKey(member);
    }

    /** The member a Focus command made the speaker, kept by the session's FocusManager; null without one. */
    public static ConfMember getAttendedMember(IConfSession session) {
        FocusManager focusManager = FocusManager.getInstance(session);
        return focusManager == null ? null : focusManager.getFocusedMember();
    }

    public static long rank(ConfMember member) {
        return getSortValue(member);
    }

    public static ConfMember getSelfMember(IConfSession session) {
        return session == null ? null : session.getSelf();
    }
}

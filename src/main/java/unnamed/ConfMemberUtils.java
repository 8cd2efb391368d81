package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.ArrayList;
import java.util.List;

/** What kind of member of a conference someone is. */
public final class ConfMemberUtils {
    private ConfMemberUtils() {
    }

    /** The members who are in the conference (joined) or, for joined false, all the others. */
    public static List<ConfMember> getMembers(IConfSession session, boolean joined) {
        List<ConfMember> result = new ArrayList<>();
        List<ConfMember> members = session == null ? null : session.getMemberList(null);
        if (members != null) {
            for (ConfMember member : members) {
                if ((member.getAttendState() == ConfMember.AttendState.Active) == joined) {
                    result.add(member);
                }
            }
        }
        return result;
    }

    /** How many members the conference lists, joined or not; 0 without a session. */
    public static int getMemberCount(IConfSession session) {
        List<ConfMember> members = session == null ? null : session.getMemberList(null);
        return members == null ? 0 : members.size();
    }

    /** How many members are in the conference now (attend state Active). */
    public static int getActiveMemberCount(IConfSession session) {
        return getMembers(session, true).size();
    }

    /** The member's conference is paused for them (sub status 22 or 23, e.g. a phone call came in). */
    public static boolean isConfPaused(ConfMember member) {
        return member != null && (member.getSubCode() == 22 || member.getSubCode() == 23);
    }

    /** The host or a cohost: those who manage the conference. */
    public static boolean isManager(ConfMember member) {
        return member != null && member.isHost(true);
    }

    /** A person taking part as a plain participant, who may be made a speaker. */
    public static boolean isSpeakerRole(ConfMember member) {
        return member != null && member.getRole() == ConfMember.ROLE_NORMAL && !isMcuMember(member);
    }

    /** Whether the member may be made a speaker: a plain participant other than oneself. */
    public static boolean canBeSpeaker(IConfSession session, ConfMember member) {
        return session != null && isSpeakerRole(member) && !member.isSelf();
    }

    /** A room system brought in through the MCU: a member without a person's (numeric) uid. */
    public static boolean isMcuMember(ConfMember member) {
        String uid = member == null ? null : member.getUid();
        return !TextUtils.isEmpty(uid) && !TextUtils.isDigitsOnly(uid);
    }

    public static int countMembers(IConfSession session) {
        return getMemberCount(session);
    }

    public static int countActiveMembers(IConfSession session) {
        return getActiveMemberCount(session);
    }

    /** Every member the conference lists, joined or not. */
    public static Filter<ConfMember> getDefaultMemberFilter() {
        return new Filter<ConfMember>() {
            @Override
            public boolean filter(ConfMember member) {
                return member != null;
            }
        };
    }

    /** A member in the conference may be pinned (or unpinned) for everyone. */
    public static boolean canStickyMember(IConfSession session, ConfMember member) {
        return session != null && member != null && member.getAttendState() == ConfMember.AttendState.Active;
    }

    /** Everyone may be made to watch a member in the conference who is not watched already. */
    public static boolean canFocusMember(IConfSession session, ConfMember member) {
        return canStickyMember(session, member) && member != ConfSelfHelper.getAttendedMember(session);
    }

    /** The host role goes only to another person in the conference who is not host already. */
    public static boolean canTransferHost(IConfSession session, ConfMember member) {
        return session != null && ConfTypeUtils.isManageable(member) && !member.isHost();
    }

    /** A person who is not (or no longer) in the conference may be called again. */
    public static boolean canRecallMember(IConfSession session, ConfMember member) {
        return session != null && member != null && !member.isSelf() && member.getAttendState() != ConfMember.AttendState.Active
                && !isMcuMember(member);
    }
}

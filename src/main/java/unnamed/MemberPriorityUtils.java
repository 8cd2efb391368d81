package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;

/** The order in which members were put on the invite list, kept in the member's local extension. */
public final class MemberPriorityUtils {
    /** Key of the member's invite priority in its local extension. */
    public static final String KEY_INVITE_PRIORITY = "invite_priority";

    private MemberPriorityUtils() {
    }

    /** The member's invite priority; 0 for a member not ordered on the invite list. */
    public static long getPriority(ConfMember member) {
        Object value = member.getLocalExtension().get(KEY_INVITE_PRIORITY);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}

package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.List;

import com.alibaba.android.mozisdk.conf.ConfMember;

/** Counts the members of a conference. */
public final class MemberCounter {
    private MemberCounter() {
    }

    /** Every member the session knows, joined or not. */
    public static int getMemberCount(IConfSession session) {
        List<ConfMember> members = session.getMemberList(null);
        return members == null ? 0 : members.size();
    }
}

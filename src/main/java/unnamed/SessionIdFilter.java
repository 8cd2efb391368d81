/*
 * Filter that accepts members whose session id equals the given one; through TextUtils.equals a
 * null id matches only members whose session id is also null.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mozisdk.utils.Filter;

final class SessionIdFilter implements Filter<LiveMember> {
    final MemberManager manager;
    final String sessionId;

    SessionIdFilter(MemberManager manager, String sessionId) {
        this.manager = manager;
        this.sessionId = sessionId;
    }

    @Override
    public boolean filter(LiveMember member) {
        return member != null && TextUtils.equals(this.sessionId, member.getSessionId());
    }
}

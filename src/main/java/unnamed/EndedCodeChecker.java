package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * Reads a session's ended code. The session ends with 0 when self leaves, 10004 when the host ends
 * the conference, 15487 when a call is cancelled before it was answered and 10007 when joining
 * failed; 23 is the server's sub status of a conference that reached its limit.
 */
public final class EndedCodeChecker {
    static final int CODE_TERMINATED = 10004;
    static final int CODE_CALL_CANCELLED = 15487;
    static final int CODE_JOIN_FAILED = 10007;
    static final int CODE_LIMIT = 23;

    private EndedCodeChecker() {
    }

    /** Ended as people end it: self left, the host ended it, or a call was cancelled. */
    public static boolean isNormalEnd(IConfSession session) {
        int code = session == null ? 0 : session.getEndedCode();
        return code == 0 || code == CODE_TERMINATED || code == CODE_CALL_CANCELLED;
    }

    static boolean isLimitCode(int code) {
        return code == CODE_LIMIT;
    }

    /** The people are told why it ended when it did not end as people end it. */
    public static boolean shouldNotify(IConfSession session) {
        return session != null && !isNormalEnd(session);
    }
}

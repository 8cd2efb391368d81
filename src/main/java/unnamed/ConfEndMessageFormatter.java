package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** The words that tell why a conference ended, from the session's ended code. */
public final class ConfEndMessageFormatter {
    private ConfEndMessageFormatter() {
    }

    public static String format(IConfSession session) {
        int code = session == null ? 0 : session.getEndedCode();
        if (EndedCodeChecker.isLimitCode(code)) {
            return ResourceUtils4.getString(AppResources9.string.dt_conf_ended_limit);
        }
        if (code == EndedCodeChecker.CODE_JOIN_FAILED) {
            return ResourceUtils4.getString(AppResources9.string.dt_conf_join_failed);
        }
        if (code == EndedCodeChecker.CODE_TERMINATED) {
            return ResourceUtils4.getString(AppResources9.string.dt_conf_ended_by_host);
        }
        return ResourceUtils4.getString(AppResources9.string.dt_conf_ended);
    }
}

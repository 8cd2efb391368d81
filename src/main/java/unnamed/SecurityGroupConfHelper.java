package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;

/** Marks a conference started from a security group, which limits what may leave it. */
public final class SecurityGroupConfHelper {
    private SecurityGroupConfHelper() {
    }

    public static void applySecurityGroup(IConfSession session, boolean fromSecurityGroup, int level, DDCallback<Void> callback) {
        if (session != null && session.getLocalExtension() != null) {
            session.getLocalExtension().put("security_group_level", fromSecurityGroup ? String.valueOf(level) : "0");
        }
        CallbackUtils3.complete(callback, null);
    }

    /** Whether the conference was started from a security group (its level above 0). */
    public static boolean isRestricted(IConfSession session) {
        Object level = session == null || session.getLocalExtension() == null ? null : session.getLocalExtension().get("security_group_level");
        return level != null && !"0".equals(level);
    }

    /** Whether the conference the page shows (the engine's current one) was started from a security group. */
    public static boolean isRestricted(android.content.Context context) {
        return context != null && isRestricted(com.alibaba.android.mozisdk.ConfEngine.getInstance().getConfSession());
    }
}

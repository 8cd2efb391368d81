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
}

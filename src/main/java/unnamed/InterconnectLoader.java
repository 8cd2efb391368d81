package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.interconnect.model.InterconnectExtensionModel;

/**
 * The org interconnection of a profile (a person of a connected org). No profile in this program
 * carries an interconnection, so the listener gets none.
 */
public final class InterconnectLoader {
    private static final InterconnectLoader INSTANCE = new InterconnectLoader();

    public static InterconnectLoader getInstance() {
        return INSTANCE;
    }

    public void loadInterconnect(UserProfileExtensionObject profile, ApiEventListener<InterconnectExtensionModel> listener) {
        listener.onDataReceived(null);
    }

    /** How a connected domain is marked; no file names a domain's mark, so none is. */
    public com.alibaba.android.user.interconnect.model.IInterconnectConfig getConfig(String domain) {
        return null;
    }
}

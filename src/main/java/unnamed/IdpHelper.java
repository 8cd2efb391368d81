package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Identification at the identity provider of a realm account before its sign-in goes on. The
 * program has no identity provider page, so the identification passes at once.
 */
public class IdpHelper {

    public static class IdpSession {
        public static final IdpSession instance = new IdpSession();

        public volatile boolean inProgress;

        public void identifyIdp(String statisticId, String phone, LoginResultModel result, boolean isDeviceSecurity,
                                String target, ApiEventListener listener) {
            inProgress = true;
            AppLogger.log("realm", "IdpHelper", statisticId + " identified " + phone + " for " + target);
            listener.onDataReceived(result);
        }

        public void reset() {
            inProgress = false;
        }
    }
}

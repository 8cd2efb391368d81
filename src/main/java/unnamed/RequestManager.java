package unnamed;

import com.alibaba.alimei.server.MailServer;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Requests of the mail module to its server that go around the mail SDK. */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /** Whether the account's attachments open in place, without a copy for another program. */
    public void queryPreviewStatus(String accountName, ApiEventListener<Boolean> listener) {
        listener.onDataReceived(MailServer.getInstance().isPreviewEnabled(accountName));
    }
}

package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

/**
 * The external contacts of the person's orgs. No file holds the server's external contact service,
 * so each call is answered as a service the server does not have (404).
 */
public final class ContactRpc {
    private static final ContactRpc INSTANCE = new ContactRpc();

    public static ContactRpc getInstance() {
        return INSTANCE;
    }

    public void getContactsByUid(long uid, ApiEventListener<List<OrgEmployeeExtensionObject>> listener) {
        listener.onException("404", "no external contact service");
    }

    public void getContact(long orgId, String staffId, ApiEventListener<OrgEmployeeExtensionObject> listener) {
        listener.onException("404", "no external contact service");
    }

    public void updateContact(OrgEmployeeExtensionObject employee, ApiEventListener<OrgEmployeeExtensionObject> listener) {
        listener.onException("404", "no external contact service");
    }
}

package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.model.CustomerRelationObject;

import java.util.List;

/** The customer relation of a person to the viewer's orgs; no file holds the server's CRM service (404). */
public final class CustomerRpc {
    private static final CustomerRpc INSTANCE = new CustomerRpc();

    public static CustomerRpc getInstance() {
        return INSTANCE;
    }

    public void getCustomerRelationInfo(List<Long> orgIds, long uid, ApiEventListener<CustomerRelationObject> listener) {
        listener.onException("404", "no customer service");
    }
}

package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.models.ProfileViewRecordAddModel;

/** Records profile visits; no file holds the server's visit record service (404). */
public final class ProfileViewRpc {
    private static final ProfileViewRpc INSTANCE = new ProfileViewRpc();

    public static ProfileViewRpc getInstance() {
        return INSTANCE;
    }

    public void addProfileViewRecord(ProfileViewRecordAddModel request, ApiEventListener<Void> listener) {
        listener.onException("404", "no profile view record service");
    }
}

package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.api.merge.RequestMergeService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Profiles asked for one by one (by uid), merged into batch look-ups of the user service; each
 * asker gets the profile of its uid.
 */
public class UserProfileMergeService extends RequestMergeService<UserProfileObject> {
    private static final UserProfileMergeService INSTANCE = new UserProfileMergeService();

    public static UserProfileMergeService getInstance() {
        return INSTANCE;
    }

    UserProfileMergeService() {
        super(new ProfileBatch(), new MergeConfig());
    }

    static final class ProfileBatch implements RpcImpl<UserProfileObject> {
        @Override
        public void onBatchShoot(Set<Object[]> params, ApiEventListener<List<UserProfileObject>> listener) {
            List<Long> uids = new ArrayList<Long>();
            for (Object[] param : params) {
                uids.add((Long) param[0]);
            }
            UserProfileRpc.getInstance().getUserProfiles(uids, listener);
        }

        @Override
        public boolean match(Object[] params, UserProfileObject profile) {
            return profile != null && params[0] instanceof Long && (Long) params[0] == profile.uid;
        }

        @Override
        public void notifyOnException(String errorCode, String errorMsg, ApiEventListener<UserProfileObject> listener) {
            if (listener != null) {
                listener.onException(errorCode, errorMsg);
            }
        }

        @Override
        public void notifyDateReceived(UserProfileObject profile, ApiEventListener<UserProfileObject> listener) {
            if (listener != null) {
                listener.onDataReceived(profile);
            }
        }
    }
}

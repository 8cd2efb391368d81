package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The aliases (remark names) the signed-in person gave to other users, filled into profiles.
 */
public final class UserAliasCache {
    private static final UserAliasCache INSTANCE = new UserAliasCache();
    private final Map<Long, String> aliases = new ConcurrentHashMap<Long, String>();

    public static UserAliasCache getInstance() {
        return INSTANCE;
    }

    public void fillProfileAlias(UserProfileObject profile, ApiEventListener<UserProfileObject> listener) {
        if (profile != null) {
            profile.alias = aliases.get(profile.uid);
        }
        listener.onDataReceived(profile);
    }

    public void fillProfileAliases(List<UserProfileObject> profiles, ApiEventListener<List<UserProfileObject>> listener) {
        for (UserProfileObject profile : profiles) {
            if (profile != null) {
                profile.alias = aliases.get(profile.uid);
            }
        }
        listener.onDataReceived(profiles);
    }
}

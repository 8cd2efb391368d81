package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stored user profiles: the latest of each uid, and whether a new one changes it.
 */
public final class StorageFacade {
    private final Map<Long, UserProfileObject> profiles = new ConcurrentHashMap<Long, UserProfileObject>();

    public void updateProfile(UserProfileObject profile) {
        if (profile != null) {
            profiles.put(profile.uid, profile);
        }
    }

    /** A profile is news when none is stored for its uid or it has another version. */
    public boolean shouldNotify(UserProfileObject profile) {
        if (profile == null) {
            return false;
        }
        UserProfileObject old = profiles.get(profile.uid);
        return old == null || old.ver != profile.ver;
    }

    public void notifyChange(int type, UserProfileObject profile) {
        updateProfile(profile);
    }
}

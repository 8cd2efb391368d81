package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The profiles of users kept on the device: the in-memory index (by uid and by e-mail) before the
 * stored profiles, and the signed-in person's own profile. Changes are told to the event center's
 * listeners.
 */
public final class UserProfileCache {
    private static final UserProfileCache INSTANCE = new UserProfileCache();

    /** The stored profiles, by uid. */
    public Map<Long,UserProfileObject> profiles = new ConcurrentHashMap<>();
    /**
     * Read once at construction, so later changes to this switch do not affect an existing cache.
     */
    public boolean cacheEnabled = ImGrayUtil.isChatProfileFlickerOptEnabled();

    public final ProfileIndex index = new ProfileIndex();
    public final EventCenterAPI eventCenter = new EventCenterAPI();

    public static UserProfileCache getInstance() {
        return INSTANCE;
    }

    /** The profiles held in memory, by uid and by e-mail. */
    public static final class ProfileIndex {
        public final Map<Long, UserProfileObject> profilesById = new ConcurrentHashMap<>();
        public final Map<String, Long> idsByEmail = new ConcurrentHashMap<>();
    }

    public UserProfileObject getCachedProfile(Long uid) {
        return uid == null ? null : index.profilesById.get(uid);
    }

    public UserProfileObject getProfileFromDb(long uid) {
        return profiles.get(uid);
    }

    /** The profile in memory, else the stored one. */
    public UserProfileObject findProfile(long uid) {
        UserProfileObject profile = getCachedProfile(uid);
        return profile != null ? profile : getProfileFromDb(uid);
    }

    public void updateCachedProfile(UserProfileObject profile) {
        if (profile == null) {
            return;
        }
        index.profilesById.put(profile.uid, profile);
        if (profile.email != null) {
            index.idsByEmail.put(profile.email, profile.uid);
        }
    }

    public void saveProfiles(List<UserProfileObject> list) {
        if (list == null) {
            return;
        }
        for (UserProfileObject profile : list) {
            saveProfile(profile, profile.uid);
        }
    }

    public void saveProfile(UserProfileObject profile, long uid) {
        if (profile == null) {
            return;
        }
        profiles.put(uid, profile);
        updateCachedProfile(profile);
        eventCenter.dispatch(0, profile, 0);
    }

    /** Adds the stored profiles of the e-mails to found, and takes their e-mails out of emails. */
    public void fillByEmails(List<UserProfileObject> found, List<String> emails) {
        Iterator<String> it = emails.iterator();
        while (it.hasNext()) {
            String email = it.next();
            for (UserProfileObject profile : profiles.values()) {
                if (email != null && email.equals(profile.email)) {
                    found.add(profile);
                    updateCachedProfile(profile);
                    it.remove();
                    break;
                }
            }
        }
    }

    /** Adds the stored profiles of the uids to local, and takes their uids out of uids. */
    public void loadProfiles(List<UserProfileObject> local, List<Long> uids, boolean needProfileDetail) {
        Iterator<Long> it = uids.iterator();
        while (it.hasNext()) {
            Long uid = it.next();
            UserProfileObject profile = uid == null ? null : profiles.get(uid);
            if (profile != null) {
                local.add(profile);
                updateCachedProfile(profile);
                it.remove();
            }
        }
    }

    /** The signed-in person's own profile. */
    public UserProfileExtensionObject getCurrentProfile() {
        return AccountManager2.getInstance().getCurrentUser();
    }

    public void updateCurrentProfile(UserProfileExtensionObject profile) {
        AccountManager2.getInstance().saveUser(profile);
    }

    public void saveProfile(UserProfileObject profile) {
        if (profile != null) {
            saveProfile(profile, profile.uid);
        }
    }
}

package unnamed;

import com.alibaba.android.rimet.realm.appdock.model.EntEmpCustomJumpAppResult;
import com.alibaba.android.rimet.realm.appdock.model.EntEmpCustomOrgJumpAppModel;
import com.alibaba.android.rimet.realm.profile.RealmOrgProfile;

/**
 * The realm orgs' dock profiles: whether an org lets its people keep custom apps on the dock, and
 * where among the groups that custom group stands, as the custom apps last kept give them.
 */
public final class OrgProfileManager {

    public static final class SingletonHolder {
        public static final OrgProfileManager INSTANCE = new OrgProfileManager();

        private SingletonHolder() {
        }
    }

    private OrgProfileManager() {
    }

    /** The org's profile; null when no custom app settings of the org are kept. */
    public RealmOrgProfile getProfile(long orgId) {
        EntEmpCustomJumpAppResult custom = AppShortcutStore.InstanceHolder.instance.getCustomApps();
        if (custom == null || custom.result == null) {
            return null;
        }
        for (EntEmpCustomOrgJumpAppModel model : custom.result) {
            if (model != null && NumberUtils.toLong(model.orgId, 0L) == orgId) {
                RealmOrgProfile profile = new RealmOrgProfile();
                profile.setOrgId(orgId);
                profile.setEnableCustomApp(NumberUtils.orDefault(model.allowCustomApp, RealmOrgProfile.DEFAULT_ENABLE_CUSTOM_APP));
                profile.setCustomAppIndex(NumberUtils.orDefault(model.index, RealmOrgProfile.DEFAULT_CUSTOM_APP_INDEX));
                return profile;
            }
        }
        return null;
    }
}

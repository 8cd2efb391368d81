/*
 * Persists, per realm, which shortcut bar menu entries an organization has, and reads two of those
 * flags back. saveMenuConfig scans the menu list and writes three preference keys suffixed with
 * the realm id; isRealmFound and isAdminEditEnabled read the boolean ones. All the work is static,
 * so the holder's single instance carries no state.
 */
package unnamed;

import com.alibaba.android.rimet.realm.model.EntShortcutBarOrgMenuModel;

import java.util.List;

public final class ShortcutMenuConfig {

    public static final class InstanceHolder {
        public static ShortcutMenuConfig INSTANCE = new ShortcutMenuConfig();

        private InstanceHolder() {
        }
    }

    private ShortcutMenuConfig() {
    }

    public static void saveMenuConfig(long realmId, List<EntShortcutBarOrgMenuModel> menus) {
        String appUrl = null;
        boolean ifEnterpriseMeetingExist;
        boolean ifAdminEditShow;
        // Realm 0 writes nothing, and the readers below report false for it.
        if (realmId == 0) {
            return;
        }
        // An empty list still writes false, null and false, overwriting values from an earlier
        // save.
        if (CollectionUtils3.isEmpty(menus)) {
            AppLogger2.logModule("app", StringUtils2.concat(String.valueOf(realmId), " menus null"));
            ifEnterpriseMeetingExist = false;
            ifAdminEditShow = false;
        } else {
            boolean appExist = false;
            boolean contactAdminToEditExist = false;
            for (EntShortcutBarOrgMenuModel model : menus) {
                if (model != null) {
                    // Type 1 sets the found flag, type 2 supplies the app URL and type 3 sets the
                    // contact-admin-to-edit flag. A null type counts as 0 and matches none. When
                    // several type 2 entries exist the last URL wins, so u1 then u2 stores u2.
                    if (NumberUtils.intValue(model.type, 0) == 1) {
                        appExist = true;
                    } else if (NumberUtils.intValue(model.type, 0) == 2) {
                        appUrl = model.url;
                    } else if (NumberUtils.intValue(model.type, 0) == 3) {
                        contactAdminToEditExist = true;
                    }
                    AppLogger2.logModule("app", StringUtils2.concat(String.valueOf(realmId), " menu type:", String.valueOf(model.type), ", url:", model.url));
                }
            }
            ifEnterpriseMeetingExist = appExist;
            ifAdminEditShow = contactAdminToEditExist;
        }
        PreferenceUtils2.putBoolean(StringUtils2.concat("realm_found_", String.valueOf(realmId)), ifEnterpriseMeetingExist);
        PreferenceUtils2.putString(StringUtils2.concat("realm_app_", String.valueOf(realmId)), appUrl);
        PreferenceUtils2.putBoolean(StringUtils2.concat("realm_app_contact_admin_to_edit_", String.valueOf(realmId)), ifAdminEditShow);
    }

    public static boolean isRealmFound(long realmId) {
        if (realmId == 0) {
            return false;
        }
        return PreferenceUtils2.getBoolean(StringUtils2.concat("realm_found_", String.valueOf(realmId)));
    }

    public static boolean isAdminEditEnabled(long realmId) {
        if (realmId == 0) {
            return false;
        }
        return PreferenceUtils2.getBoolean(StringUtils2.concat("realm_app_contact_admin_to_edit_", String.valueOf(realmId)));
    }
}

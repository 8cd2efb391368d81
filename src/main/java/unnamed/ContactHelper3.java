package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Face sign-in of the account on this device: its key is kept ("pref_face_login_key") while face
 * sign-in is on. The face check needs the maker's SDK, so the device does not support it here.
 */
public final class ContactHelper3 {
    private ContactHelper3() {
    }

    private static android.content.SharedPreferences prefs() {
        return AppContextHolder3.getInstance().getContext().getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE);
    }

    public static boolean isFaceLoginSupported() {
        return false;
    }

    public static boolean isFaceLoginEnabled(String accountKey) {
        return !TextUtils.isEmpty(prefs().getString("pref_face_login_key", null))
                && TextUtils.equals(accountKey, prefs().getString("pref_face_login_account", null));
    }

    public static void setFaceLoginKey(String key) {
        prefs().edit().putString("pref_face_login_key", key)
                .putString("pref_face_login_account", AccountEnv.getAccountKey()).apply();
    }

    /**
     * Opens the staff picker for the department of the member page, as that page's own "show add
     * staff" start does: the people picked come back to the page (tagged "ManageOrgMemberFragment_"
     * and the department's id, -1 for none), which adds them.
     */
    public static void startAddStaff(android.app.Activity activity, long orgId, long deptId, String from, int requestCode,
                                     String spm, com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject nodeItem, boolean fromManage) {
        AppLogger.log("user", "ContactHelper3", "add staff to dept " + deptId + " of org " + orgId + " from " + from);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("choose_mode", 0);
        bundle.putString("activity_identify", "ManageOrgMemberFragment_"
                + (nodeItem != null && nodeItem.deptObject != null ? nodeItem.deptObject.deptId : -1L));
        bundle.putInt("count_limit", ContactLimits.chooseCountLimit);
        bundle.putString("fragment_key", "LocalContactFragment");
        bundle.putString("title", activity.getString(ResourceIds4.string.dt_contact_select_staff_title));
        com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().chooseContacts(activity, bundle);
    }

    /** Whether the contact lists' watermark is switched off. */
    public static boolean isWatermarkDisabled() {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getBoolean("contact", "contact_watermark_disable", false);
    }

    /**
     * Opens the invitation of new members to the org (from the page the source and spm name); the
     * contact module's invite page.
     */
    public static void startInvite(Context context, long orgId, long deptId, String source, int requestCode, String spm,
            android.os.Bundle extras, boolean fromGuide) {
        if (context instanceof android.app.Activity) {
            com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().openOrgInvite((android.app.Activity) context, orgId);
        }
    }
}

package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.wukong.auth.AuthService;

/**
 * The signed-in account: its uid and its profile, made for the uid when none was saved yet.
 */
public class AccountManager2 {
    private static final AccountManager2 INSTANCE = new AccountManager2();
    private UserProfileExtensionObject mCurrentUser;

    public static AccountManager2 getInstance() {
        return INSTANCE;
    }

    /** The uid saved at the last sign-in ("pref_user_id"); without one, the signed-in open id (0 when none). */
    public long getUid() {
        Context context = AppContextHolder3.getInstance().getContext();
        long saved = context == null ? 0L
                : context.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getLong("pref_user_id", 0L);
        return saved > 0 ? saved : Math.max(0L, AuthService.getInstance().getOpenId());
    }

    /** The current user's profile; null while nobody is signed in. */
    public synchronized UserProfileExtensionObject getCurrentUser() {
        long uid = getUid();
        if (uid <= 0 || uid != AuthService.getInstance().getOpenId()) {
            return null;
        }
        if (mCurrentUser == null || mCurrentUser.uid != uid) {
            mCurrentUser = new UserProfileExtensionObject();
            mCurrentUser.uid = uid;
        }
        return mCurrentUser;
    }

    /** The signed-in person's nickname; null while nobody is signed in. */
    public String getNickname() {
        UserProfileExtensionObject user = getCurrentUser();
        return user == null ? null : user.nick;
    }

    /** The signed-in person's name (their nickname); null while nobody is signed in. */
    public String getCurrentUserName() {
        return getNickname();
    }

    public long getCurrentUid() {
        return getUid();
    }

    public long getUserId() {
        return getUid();
    }

    /** The signed-in person's profile; null while nobody is signed in. */
    public com.alibaba.android.dingtalk.userbase.model.UserProfileObject getUserObject() {
        return getCurrentUser();
    }

    public UserProfileExtensionObject getProfileExtension() {
        return getCurrentUser();
    }

    /** Keeps the profile as the current user's. */
    public synchronized void saveProfileExtension(UserProfileExtensionObject profile) {
        if (profile != null) {
            mCurrentUser = profile;
        }
    }

    /** Keeps the profile when it is the signed-in uid's. */
    public synchronized void saveProfileExtension(UserProfileExtensionObject profile, long uid) {
        if (profile != null && uid == getUid()) {
            mCurrentUser = profile;
        }
    }

    /** The signed-in account, by its uid. */
    public String getCurrentAccount() {
        return String.valueOf(getUid());
    }

    /** The signed-in person's mobile, as their profile has it; null when it has none. */
    public String getCurrentMobile() {
        UserProfileExtensionObject user = getCurrentUser();
        return user == null ? null : user.mobile;
    }

    /** Keeps the profile of the person who has just signed in as the current user's. */
    public synchronized void saveUser(UserProfileExtensionObject profile) {
        if (profile != null) {
            mCurrentUser = profile;
        }
    }

    /** Keeps the changed profile of the uid, when it is the signed-in person's. */
    public void updateUserProfile(UserProfileExtensionObject profile, long uid) {
        saveProfileExtension(profile, uid);
    }

    public UserProfileExtensionObject getUserProfileExtension() {
        return getCurrentUser();
    }

    /** The signed-in person as an employee of the org; null when not in it. */
    public com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject getOrgEmployee(long orgId) {
        UserProfileExtensionObject user = getCurrentUser();
        if (user != null && user.orgEmployees != null) {
            for (com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject employee : user.orgEmployees) {
                if (employee != null && employee.orgId == orgId) {
                    return employee;
                }
            }
        }
        return null;
    }

    /** The org's settings; this client keeps none, so null. */
    public com.alibaba.android.dingtalk.userbase.model.OrganizationSettingsObject getOrgSettings(long orgId) {
        return null;
    }

    /** The person's part of a watermark: their nick and the last four digits of their mobile. */
    public String getUserWatermarkText() {
        UserProfileExtensionObject user = getCurrentUser();
        if (user == null) {
            return "";
        }
        String mobile = user.mobile == null ? "" : user.mobile;
        return (user.nick == null ? "" : user.nick) + (mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile);
    }

    /** The org's part of a watermark: its name. */
    public String getOrgWatermarkText(long orgId) {
        com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject employee = getOrgEmployee(orgId);
        return employee == null || employee.orgName == null ? "" : employee.orgName;
    }

    /** Puts cached profiles into the person's language; none is set in this program. */
    public com.alibaba.android.dingtalk.userbase.UserProfileLocalizationConverter localizationConverter;

    /** A uid as the string other apps are handed. */
    public static String formatUid(long uid) {
        return String.valueOf(uid);
    }

    /** A role mark of a person: its icon (a media id) and the page its tap opens ("__DINGTALKID__" replaced). */
    public static class UserInfo {
        public String iconMediaId;
        public String linkTemplate;
    }

    /** The media id of the signed-in person's avatar; null while nobody is signed in. */
    public String getCurrentAvatarMediaId() {
        UserProfileExtensionObject user = getCurrentUser();
        return user == null ? null : user.avatarMediaId;
    }
}

package com.alibaba.android.user.contact.utils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import unnamed.AccountManager2;

/**
 * Traits of the signed-in person that the contact switches are gated on.
 */
public final class UserUtils {

    private UserUtils() {
    }

    /** Whether someone is signed in; with requireOrg, whether that person also works in an org. */
    public static boolean isSignedIn(boolean requireOrg) {
        if (AccountManager2.getInstance().getCurrentUser() == null) {
            return false;
        }
        return !requireOrg || hasOrganization();
    }

    /** Whether the signed-in person's mobile is a mainland number (+86, or no country code). */
    public static boolean isMainlandMobile() {
        UserProfileObject user = AccountManager2.getInstance().getUserObject();
        if (user == null) {
            return false;
        }
        String code = user.stateCode == null ? "" : user.stateCode.replace("+", "");
        return code.isEmpty() || "86".equals(code);
    }

    /** Whether the signed-in person's mobile is from outside the mainland. */
    public static boolean isForeignMobile() {
        return AccountManager2.getInstance().getUserObject() != null && !isMainlandMobile();
    }

    /** Whether the user id names the signed-in person. */
    public static boolean isCurrentUser(String userId) {
        long uid = AccountManager2.getInstance().getUid();
        return uid > 0 && String.valueOf(uid).equals(userId);
    }

    /** Whether the signed-in person works in an org (the own page may show org cards then). */
    public static boolean isOrgUser() {
        return hasOrganization();
    }

    /** Whether the signed-in person works in the org. */
    public static boolean isInOrg(long orgId) {
        for (OrgEmployeeExtensionObject org : ContactInterface.getInstance().getOrgEmployeeExtensions()) {
            if (org != null && org.orgId == orgId) {
                return true;
            }
        }
        return false;
    }

    /** Whether KanKan, the content feed, is offered (a contact module switch, on by default). */
    public static boolean isKanKanEnabled() {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getBoolean("contact", "kankan_enable", true);
    }

    /** Whether the settings offer the profession circle (a contact module switch, on by default). */
    public static boolean isCircleSettingEnabled() {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getBoolean("contact", "circle_setting_enable", true);
    }

    /** Whether red packets are offered (a contact module switch, on by default). */
    public static boolean isRedPacketEnabled() {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getBoolean("contact", "red_packet_enable", true);
    }

    /** Whether the public circle is offered (a contact module switch, off by default). */
    public static boolean isPublicCircleEnabled() {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getBoolean("contact", "public_circle_enable", false);
    }

    /** Whether the text is a web address (http or https). */
    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The url of a guide page as it is opened. */
    public static String buildUrl(String url) {
        return url;
    }

    /** Whether the signed-in person belongs to at least one org. */
    public static boolean hasOrganization() {
        return !ContactInterface.getInstance().getOrgEmployeeExtensions().isEmpty();
    }

    /**
     * The business type under which the sign-in service sends and checks a code for a verify
     * target: login 1, changeMobile and bindMobile 2, forgetPwd 3, unregister 4, empty_pwd 17,
     * register (and anything else) 0.
     */
    public static int getVerifyType(String target) {
        if ("login".equals(target) || "SignUpWithPwd".equals(target)) {
            return 1;
        } else if ("changeMobile".equals(target) || "bindMobile".equals(target)) {
            return 2;
        } else if ("forgetPwd".equals(target)) {
            return 3;
        } else if ("unregister".equals(target)) {
            return 4;
        } else if ("empty_pwd".equals(target)) {
            return 17;
        }
        return 0;
    }

    /** The sign-in has finished (the person is in and their profile kept): it is written to the log. */
    public static void onLoginComplete() {
        unnamed.AppLogger.log("user_lg", "UserUtils", "login complete " + unnamed.AccountManager2.getInstance().getCurrentUid());
    }

    /** Whether profile fields are kept in the profile's extension fields: the user module keeps them as fields. */
    public static boolean useExtensionFields() {
        return false;
    }

    /** Sets a profile field by its name ("mobile", "stateCode", "nick", "email"). */
    public static void setProfileField(com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject profile, String name, String value) {
        if ("mobile".equals(name)) {
            profile.mobile = value;
        } else if ("stateCode".equals(name)) {
            profile.stateCode = value;
        } else if ("nick".equals(name)) {
            profile.nick = value;
        } else if ("email".equals(name)) {
            profile.email = value;
        }
    }

    public static boolean isPersonCertifyEnabled() {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getBoolean("contact", "enable_person_certify_android", true);
    }

    public static boolean isWorkArchivesEnabled() {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getBoolean("contact", "enable_work_archives_android", true);
    }

    /** The work archives are written in Chinese, so they show in Chinese only. */
    public static boolean isWorkArchivesHidden(android.content.Context context) {
        return !unnamed.ActivityUtils2.isChineseLanguage();
    }

    public static boolean hasFamilyPermission() {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().getBoolean("contact", "enable_family_permission_android", false);
    }

    /** True when the signed-in person belongs to a family organisation. */
    public static boolean hasFamilyOrg() {
        com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject user = unnamed.AccountManager2.getInstance().getCurrentUser();
        return user != null && user.familyOrgInfos != null && !user.familyOrgInfos.isEmpty();
    }

    public static String getCurrentUserMobile() {
        return unnamed.AccountManager2.getInstance().getCurrentMobile();
    }

    /** The org the employee belongs to. */
    public static long getBelongOrgId(OrgEmployeeExtensionObject employee) {
        return employee == null ? 0L : employee.orgId;
    }

    /** Shows the message with one button that closes it. */
    public static android.support.v7.app.AlertDialog showAlertDialog(android.app.Activity activity, String message, String button) {
        return new android.support.v7.app.AlertDialog.Builder(activity).setMessage(message).setPositiveButton(button, null).show();
    }

    /** Whether the profile may show a resume: an active person's. */
    public static boolean canShowResume(com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject profile) {
        return profile != null && !Boolean.FALSE.equals(profile.isActive);
    }

    /** The corp id of the profile's org (its first org for -1); null when it has none. */
    public static String getCorpId(com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject profile, long orgId) {
        OrgEmployeeExtensionObject employee = findEmployee(profile, orgId);
        return employee == null || employee.orgDetail == null ? null : employee.orgDetail.corpId;
    }

    /** The person's staff id in the profile's org (its first org for -1); null when it has none. */
    public static String getStaffId(com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject profile, long orgId) {
        OrgEmployeeExtensionObject employee = findEmployee(profile, orgId);
        return employee == null ? null : employee.orgStaffId;
    }

    private static OrgEmployeeExtensionObject findEmployee(com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject profile, long orgId) {
        if (profile == null || profile.orgEmployees == null) {
            return null;
        }
        for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
            if (employee != null && (orgId == -1 || employee.orgId == orgId)) {
                return employee;
            }
        }
        return null;
    }

    /** Whether the activity is gone or going, so nothing more should be asked for it. */
    public static boolean isActivityUnavailable(android.app.Activity activity) {
        return !unnamed.ActivityUtils2.isActivityAlive(activity);
    }

    /** The url with the org's corp id added ("corpId"), when the signed-in person's org has one. */
    public static String appendOrgInfo(String url, long orgId) {
        com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject profile = unnamed.AccountManager2.getInstance().getProfileExtension();
        String corpId = getCorpId(profile, orgId);
        if (url == null || android.text.TextUtils.isEmpty(corpId)) {
            return url;
        }
        return android.net.Uri.parse(url).buildUpon().appendQueryParameter("corpId", corpId).build().toString();
    }

    /** Whether the org's standard mark is hidden; no config names such an org. */
    public static boolean isStandardTagHidden(long orgId) {
        return false;
    }

    /** Whether the org has its own (exclusive) deployment: the realm the person signed in to is the org's. */
    public static boolean isExclusiveOrg(long orgId) {
        com.alibaba.android.rimet.realm.RealmInterface realm = com.alibaba.android.rimet.realm.RealmInterface.getInstance();
        return orgId > 0 && realm.isExclusiveRealm() && realm.getRealmOrgId() == orgId;
    }

    /** Whether the org has the pro edition; no org data in the program carries the edition, so none has. */
    public static boolean isProOrg(OrgEmployeeExtensionObject org) {
        return false;
    }

    /** Whether the org has the standard edition; no org data in the program carries the edition, so none has. */
    public static boolean isStandardOrg(OrgEmployeeExtensionObject org) {
        return false;
    }

    /** Whether the org is a special one; no org data in the program marks one, so none is. */
    public static boolean isSpecialOrg(long orgId) {
        return false;
    }

    /**
     * The person's main org on a profile: with the default org filter, the org the signed-in
     * person works in by default when the profile has it; else the one marked main; else, with
     * orFirst, the first.
     */
    public static OrgEmployeeExtensionObject getMainOrgEmployee(com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject profile,
            boolean orFirst, boolean defaultOrgFilter) {
        if (profile == null || profile.orgEmployees == null || profile.orgEmployees.isEmpty()) {
            return null;
        }
        if (defaultOrgFilter) {
            long defaultOrgId = ContactInterface.getInstance().getDefaultOrgId();
            for (OrgEmployeeExtensionObject candidate : profile.orgEmployees) {
                if (candidate != null && defaultOrgId > 0 && candidate.orgId == defaultOrgId) {
                    return candidate;
                }
            }
        }
        for (OrgEmployeeExtensionObject candidate : profile.orgEmployees) {
            if (candidate != null && candidate.isMainOrg) {
                return candidate;
            }
        }
        return orFirst ? profile.orgEmployees.get(0) : null;
    }

    /** The url of an org page as it is opened. */
    public static String wrapUrl(String url) {
        return buildUrl(url);
    }

    /** Whether the person has not activated their account yet. */
    public static boolean isInactive(com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile) {
        return profile != null && Boolean.FALSE.equals(profile.isActive);
    }

    /**
     * The certified org a name card shows: the person's main org (else the first) when it is
     * certified (its auth level above 0); none otherwise.
     */
    public static com.alibaba.android.dingtalk.userbase.model.AuthOrgObject getAuthOrgObject(com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject profile) {
        if (profile == null || profile.orgEmployees == null || profile.orgEmployees.isEmpty()) {
            return null;
        }
        OrgEmployeeExtensionObject employee = profile.orgEmployees.get(0);
        for (OrgEmployeeExtensionObject candidate : profile.orgEmployees) {
            if (candidate != null && candidate.isMainOrg) {
                employee = candidate;
                break;
            }
        }
        if (employee == null || employee.orgDetail == null || employee.orgDetail.authLevel <= 0) {
            return null;
        }
        com.alibaba.android.dingtalk.userbase.model.AuthOrgObject authOrg = new com.alibaba.android.dingtalk.userbase.model.AuthOrgObject();
        authOrg.orgName = employee.orgName;
        authOrg.corpId = employee.orgDetail.corpId;
        authOrg.originalOrgId = employee.orgDetail.orgId;
        authOrg.authLevel = employee.orgDetail.authLevel;
        return authOrg;
    }

    /** Whether a certified org's service window (its mini app) can be opened: it has a corp id. */
    public static boolean canShowServiceWindow(com.alibaba.android.dingtalk.userbase.model.AuthOrgObject authOrg) {
        return authOrg != null && authOrg.authLevel > 0 && !android.text.TextUtils.isEmpty(authOrg.corpId);
    }

    /** Whether the org is certified (an auth level above 0). */
    public static boolean isCertifiedOrg(com.alibaba.android.dingtalk.userbase.model.AuthOrgObject authOrg) {
        return authOrg != null && authOrg.authLevel > 0;
    }

    /** Whether the org is a virtual one; no org data of the program marks one, so none is. */
    public static boolean isVirtualOrg(long orgId) {
        return false;
    }

    public static long getCurrentUid() {
        return unnamed.AccountManager2.getInstance().getCurrentUid();
    }

    /** The entry of the org among the employee entries; null when none is of it. */
    public static OrgEmployeeExtensionObject findOrgEmployee(java.util.List<OrgEmployeeExtensionObject> orgEmployees, long orgId) {
        if (orgEmployees != null) {
            for (OrgEmployeeExtensionObject employee : orgEmployees) {
                if (employee != null && employee.orgId == orgId) {
                    return employee;
                }
            }
        }
        return null;
    }

    /** The certification level of the org among the person's entries; null when the org's details are not there. */
    public static Integer getOrgAuthLevel(java.util.List<OrgEmployeeExtensionObject> orgEmployees, long orgId) {
        OrgEmployeeExtensionObject employee = findOrgEmployee(orgEmployees, orgId);
        return employee == null || employee.orgDetail == null ? null : employee.orgDetail.authLevel;
    }

    /** The number people join the signed-in person's org by; null when its details carry none. */
    public static String getJoinTeamCode(long orgId) {
        com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject profile = ContactInterface.getInstance().getCurrentUserProfile();
        OrgEmployeeExtensionObject employee = findOrgEmployee(profile == null ? null : profile.orgEmployees, orgId);
        return employee == null || employee.orgDetail == null ? null : employee.orgDetail.joinTeamCode;
    }

    /** The url as the program's pages are opened (wrapUrl). */
    public static String decorateUrl(String url) {
        return wrapUrl(url);
    }
}

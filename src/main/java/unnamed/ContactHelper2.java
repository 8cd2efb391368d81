/*
 * Static facade over the contact interface, with a few IM and config calls, for opening profiles,
 * pickers and settings, loading or reading profiles and local contacts, and managing external
 * relations. Most methods forward their arguments unchanged. openContactWithCheck first asks the
 * IM layer whether the user is an external friend. loadUserProfile picks the aggregated or the
 * plain loader from a config flag that is read once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserConsts;
import com.alibaba.android.dingtalk.userbase.idl.QuotaModel;
import com.alibaba.android.dingtalk.userbase.model.CommonContactObject;
import com.alibaba.android.dingtalk.userbase.model.ExternalRelationObject;
import com.alibaba.android.dingtalk.userbase.model.LocalContactObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;

import java.util.HashMap;
import java.util.List;

public final class ContactHelper2 {

    /**
     * Lazily read config flag for aggregated profile loading. null means it has not been read yet,
     * and once set it is kept for the life of the process.
     */
    private static Boolean aggregationEnabled ;

    public static void openUserProfile(Activity activity, long userId) {
        ContactInterface.getInstance().openUserProfile(activity, userId);
    }

    /**
     * Skips the external-friend check when there is no conversation ID or the user is the current
     * account, and opens the plain profile directly.
     */
    public static void openContactWithCheck(final Activity activity, final String conversationId, final long userId) {
        if (!TextUtils.isEmpty(conversationId) && userId != AccountManager2.getInstance().getCurrentUid()) {
            IMInterface.getInstance().checkExternalFriend(conversationId, userId, new Callback() {
                @Override
                public void onSuccess(Object data) {
                    Boolean isExternalFriend = (Boolean) data;
                    // A null result is treated as not an external friend.
                    ContactInterface.getInstance().openUserProfile(activity, userId, isExternalFriend == null ? false : isExternalFriend);
                }

                @Override
                public void onException(String code, String reason) {
                    // On failure the plain profile is opened, so the user still reaches a profile
                    // page.
                    ContactInterface.getInstance().openUserProfile(activity, userId);
                }

                @Override
                public void onProgress(Object data, int progress) {

                }
            });
        } else {
            ContactInterface.getInstance().openUserProfile(activity, userId);
        }
    }

    public static void openContactPicker(Activity activity, Bundle params) {
        ContactInterface.getInstance().chooseContacts(activity, params);
    }

    public static void chooseContacts(Activity activity, ContactChooseRequest request) {
        ContactInterface.getInstance().chooseContacts(activity, request);
    }

    /**
     * Formats the given profile through the contact interface's getDisplayName.
     */
    public static String getProfileString(UserProfileObject user) {
        return ContactInterface.getInstance().getDisplayName(user);
    }

    public static void openContactDetail(Context context, long uid, String openConversationId, long fromUid) {
        ContactInterface.getInstance().openProfileFromConversation(context, uid, openConversationId, fromUid);
    }

    public static CommonContactObject getCommonContact(long uid) {
        return ContactInterface.getInstance().getCommonContact(uid);
    }

    /**
     * Resolves a user ID from a string key through getUidByKey.
     */
    public static long getUserIdByKey(String key) {
        return ContactInterface.getInstance().getUidByKey(key);
    }

    public static void loadUserProfile(long uid, ApiEventListener<UserProfileObject> callback) {
        if (aggregationEnabled == null) {
            // The flag is read from the conf group and defaults to false, so the plain loader is
            // used unless the key is set.
            aggregationEnabled = GaeaConfigInterface.getBoolean(GaeaConfigInterface.getInstance(), "conf", "opt_user_profile_aggregation_android", false);
        }

        if (aggregationEnabled) {
            ContactInterface.getInstance().loadUserProfileAggregated(uid, callback);
        } else {
            ContactInterface.getInstance().loadUserProfile(uid, callback);
        }
    }

    public static boolean isContactReady() {
        return ContactInterface.getInstance().isContactReady();
    }

    /**
     * Makes the same call as getUserProfileCached, so both return identical results.
     */
    public static UserProfileObject getUserProfile(long uid) {
        return ContactInterface.getInstance().getUserProfile(uid);
    }

    /**
     * Takes no ID and returns the current user's profile extension.
     */
    public static UserProfileExtensionObject getProfileExtension() {
        return ContactInterface.getInstance().getCurrentUserProfile();
    }

    public static void loadUserProfiles(List<Long> uidList , ApiEventListener<List<UserProfileObject>> callBack) {
        ContactInterface.getInstance().loadUserProfiles(uidList,callBack);
    }

    /**
     * Differs from loadUserProfiles only by passing the forced flag to the three-argument
     * overload.
     */
    public static void loadUserProfilesForced(List<Long> uidList,ApiEventListener<List<UserProfileObject>> callback, boolean forced) {
        ContactInterface.getInstance().loadUserProfiles(uidList, callback, forced);
    }

    public static void openContactSettings(Activity activity, Bundle params) {
        ContactInterface.getInstance().openContactSettings(activity, params);
    }

    @Deprecated
    public static void loadUserProfileByName(String userName, ApiEventListener<UserProfileObject> callback) {
        ContactInterface.getInstance().loadUserProfileByName(userName, callback);
    }

    public static UserProfileObject getUserProfileCached(long uid) {
        return ContactInterface.getInstance().getUserProfile(uid);
    }

    /**
     * getLocalContactsByMobile and getLocalContactsByPhones call different interface methods, and
     * both are keyed by the given strings.
     */
    public static HashMap<String, LocalContactObject> getLocalContactsByMobile(List<String> mobiles) {
        return ContactInterface.getInstance().getLocalContactsByMobile(mobiles);
    }

    public static void updateQuota(QuotaModel model) {
        ContactInterface.getInstance().updateQuota(model);
    }

    /**
     * Looks up local contacts for a mini app ID together with a name clue.
     */
    public static List<LocalContactObject> getLocalContactsByName(long miniAppId, String clueName) {
        return ContactInterface.getInstance().getLocalContactsByName(miniAppId, clueName);
    }

    public static LocalContactObject getLocalContact(long id) {
        return ContactInterface.getInstance().getLocalContact(id);
    }

    public static HashMap<String, LocalContactObject> getLocalContactsByPhones(List<String> phones) {
        return ContactInterface.getInstance().getLocalContactsByPhones(phones);
    }

    public static void loadUserIdentities(List<UserIdentityObject> userIdentityObjects, ApiEventListener<List<UserIdentityObject>> listener){
        ContactInterface.getInstance().loadUserIdentities(userIdentityObjects, listener);
    }

    /**
     * Adds 0 as the fourth argument to openEmployeeProfile.
     */
    public static void openEmployeeExtension(Context context, long uid, OrgEmployeeExtensionObject extensionObj){
        ContactInterface.getInstance().openEmployeeProfile(context, uid, extensionObj, 0);
    }

    public static void removeContact(long uid) {
        ContactInterface.getInstance().removeContact(uid);
    }

    /**
     * The listener receives a String result from the chosen source.
     */
    public static void chooseFromSource(Activity activity, ContactSource contactSource, ApiEventListener<String> listener) {
        ContactInterface.getInstance().chooseContactFromSource(activity, contactSource, listener);
    }

    public static void loadExternalRelation(long clueId, long uid, ApiEventListener<ExternalRelationObject> listener) {
        ContactInterface.getInstance().loadExternalRelation(clueId, uid, listener);
    }

    /**
     * Drops the relation for the given clue and user pair through removeExternalRelation.
     */
    public static void removeRelation(long clueId,long uid) {
        ContactInterface.getInstance().removeExternalRelation(clueId, uid);
    }

    public static List<LocalContactObject> getLocalContactList() {
        return ContactInterface.getInstance().getLocalContacts();
    }

    /**
     * Takes no ID and returns the current user's org employee extension.
     */
    public static OrgEmployeeExtensionObject getOrgEmployeeExtension() {
        return ContactInterface.getInstance().getCurrentOrgEmployeeExtension();
    }

    public static void openLocalContact(Context context, UserConsts.LocalContactJumpSource jumpSource) {
        ContactInterface.getInstance().openLocalContact(context, jumpSource);
    }

    public static void clearContactCache() {
        ContactInterface.getInstance().clearContactCache();
    }

    @Deprecated
    public static boolean hasAllowedContacts() {
        return ContactInterface.getInstance().hasContact();
    }

    public static boolean isContactSyncDone() {
        return ContactInterface.getInstance().isContactSyncDone();
    }

    /**
     * Always passes true as the second argument. Any Context works, whatever the parameter name
     * suggests.
     */
    public static boolean canOpenContacts(Context activity){

        return ContactInterface.getInstance().canOpenContacts(activity,true);
    }

    /**
     * Forwards to fetchUserMobile, so the listener gets that call's String result for the user.
     */
    public static void loadContactName(long userId, ApiEventListener<String> callback) {
        ContactInterface.getInstance().fetchUserMobile(userId, callback);
    }

    public static boolean isContactInitialized(){
        return ContactInterface.getInstance().isContactInitialized();
    }
}

/*
 * Saves a profile's page response as JSON through ContactInterface's string store so
 * UserProfileCardCache$2 can show it before the RPC answers. The key is a fixed prefix plus uid
 * when uid is positive, otherwise plus staffId and orgId when orgId is positive and staffId is
 * non-empty. Nothing is written without a Gson instance, for empty JSON, or when neither key is
 * usable.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

final class UserProfileCardCache$1 implements Runnable {
    final UserProfileState userProfile;

    UserProfileCardCache$1(UserProfileState userProfileState) {
        this.userProfile = userProfileState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            if (AppContextHolder3.getInstance().gsonProvider.getGson() != null) {
                String profilePageResponseObject = GsonUtils.toJson(AppContextHolder3.getInstance().gsonProvider.getGson(), this.userProfile.profilePageResponse);
                if (!TextUtils.isEmpty(profilePageResponseObject)) {
                    if (this.userProfile.uid > 0L) {
                        ProfileLogger.log("saveUserProfileCard2Db by uid: ", profilePageResponseObject);
                        // uid takes priority over staffId/orgId, the same order the reader uses to
                        // build its key.
                        ContactInterface.getInstance().putString(StringUtils2.concat("user_profile_card_model", String.valueOf(this.userProfile.uid)), profilePageResponseObject);
                    } else if (this.userProfile.orgId > 0L && !TextUtils.isEmpty(this.userProfile.staffId)) {
                        ProfileLogger.log("saveUserProfileCard2Db by orgId+staffIs: ", profilePageResponseObject);
                        // Staff id comes before org id in the key, matching the read order in
                        // UserProfileCardCache$2.
                        ContactInterface.getInstance().putString(StringUtils2.concat("user_profile_card_model", String.valueOf(this.userProfile.staffId), String.valueOf(this.userProfile.orgId)), profilePageResponseObject);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are printed and logged only, so a failed save never reaches whoever posted
            // this runnable.
            e.printStackTrace();
            ProfileLogger.log("saveUserProfileCard2Db error, " + e.getMessage());
        }
    }
}

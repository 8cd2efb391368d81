/*
 * Second step of the profile-update chain. It stores the converted profile on
 * ProfileUpdateCallback, marks whether the user is a friend, and then asks UserAliasCache to fill
 * the alias, handing off to ProfileFriendCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.internal.IMContextEngine;

final class ProfileUpdateModelCallback implements ApiEventListener<UserProfileObject> {
    final ProfileUpdateCallback parent;

    ProfileUpdateModelCallback(ProfileUpdateCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onDataReceived(UserProfileObject userProfile) {
        this.parent.profile = userProfile;
        if (this.parent.profile != null) {
            this.parent.profile.isFriend = IMContextEngine.getInstance().isFriend(this.parent.profile.uid);
        }
        // The alias fill is requested even when the profile is null; only the isFriend lookup is
        // guarded.
        UserAliasCache.getInstance().fillProfileAlias(this.parent.profile, new ProfileFriendCallback(this));
    }

    @Override
    public final void onException(String code, String msg) {
        if (this.parent.listener != null) {
            this.parent.listener.onException(code, msg);
        }
        // The log line is written whether or not a listener was notified.
        Logger8.log("UserProfileRPC", new Object[]{"updateUserProfile :" + msg});
    }

    @Override
    public final void onProgress(UserProfileObject userProfile, int progress) {
    }
}

/*
 * Last step of the profile-update chain. It receives the profile with its alias filled, lets
 * storage decide whether to announce the change, and then posts the profile to the listener of the
 * ProfileUpdateCallback two parent links up.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.internal.IMContextEngine;

final class ProfileFriendCallback implements ApiEventListener<UserProfileObject> {
    final ProfileUpdateModelCallback parent;

    ProfileFriendCallback(ProfileUpdateModelCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onDataReceived(UserProfileObject userProfile) {
        StorageFacade store = IMContextEngine.getInstance().getStorage();
        // notifyChange runs only when shouldNotify accepts the profile; posting to the listener
        // does not depend on that check.
        if (store.shouldNotify(userProfile)) {
            store.notifyChange(102, userProfile);
        }
        // The Runnable is posted on MainHandler6's handler only when the update callback's
        // listener is set.
        if (this.parent.parent.listener != null) {
            MainHandler6.getHandler().post(new ProfilePostRunnable(this, userProfile));
        }
    }

    @Override
    public final void onException(String code, String msg) {
        // The alias-fill error is handed to LoginCallbacks.postException with the update
        // callback's listener and is then logged.
        LoginCallbacks.postException(this.parent.parent.listener, code, msg);
        Logger8.log("UserProfileRPC", new Object[]{"updateUserProfile--->getSingleAlias fail :" + msg});
    }

    @Override
    public final void onProgress(UserProfileObject userProfile, int progress) {
    }
}

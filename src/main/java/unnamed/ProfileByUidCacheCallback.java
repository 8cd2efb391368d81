/*
 * Receives one profile after its alias has been filled, saves it to the engine's storage, and then
 * hands it back to the owning ProfileByUidRequest for posting to the caller.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.internal.IMContextEngine;

final class ProfileByUidCacheCallback implements ApiEventListener<UserProfileObject> {
    final ProfileByUidRequest parent;

    ProfileByUidCacheCallback(ProfileByUidRequest parent) {
        this.parent = parent;
    }

    @Override
    public final void onDataReceived(UserProfileObject profile) {
        StorageFacade storageFacade = IMContextEngine.getInstance().getStorage();
        // Storage is updated before posting, so code reacting to the caller's callback already
        // sees the stored profile.
        storageFacade.updateProfile(profile);
        this.parent.postProfile(profile);
    }

    @Override
    public final void onException(String code, String msg) {
    }

    @Override
    public final void onProgress(UserProfileObject userProfile, int progress) {
    }
}

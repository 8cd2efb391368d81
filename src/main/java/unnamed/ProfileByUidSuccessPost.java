/*
 * Runnable that delivers one profile, possibly null, to the listener of the merge task behind the
 * request. The request posts it only when that listener is non-null.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

final class ProfileByUidSuccessPost implements Runnable {
    public final ProfileByUidRequest parent;
    final UserProfileObject profile;

    public ProfileByUidSuccessPost(ProfileByUidRequest parent, UserProfileObject profile) {
        this.parent = parent;
        this.profile = profile;
    }

    @Override
    public final void run() {
        this.parent.parent.listener.onDataReceived(this.profile);
    }
}

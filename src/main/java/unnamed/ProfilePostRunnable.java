/*
 * Runnable that hands the finished profile to the listener of the ProfileUpdateCallback reached
 * through three parent links. ProfileFriendCallback posts it only when that listener is set.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

final class ProfilePostRunnable implements Runnable {
    final ProfileFriendCallback parent;
    private final UserProfileObject profile;

    ProfilePostRunnable(ProfileFriendCallback parent, UserProfileObject userProfile) {
        this.parent = parent;
        this.profile = userProfile;
    }

    @Override
    public final void run() {
        this.parent.parent.parent.listener.onDataReceived(this.profile);
    }
}

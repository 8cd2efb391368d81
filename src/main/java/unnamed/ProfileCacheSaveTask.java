/*
 * Runnable that passes the profile list received by RemoteListCallback to the IMContextEngine user
 * profile cache's saveProfiles on the worker thread that runs it.
 */
package unnamed;

import com.alibaba.android.user.internal.IMContextEngine;

import java.util.List;

final class ProfileCacheSaveTask implements Runnable {
    final RemoteListCallback owner;
    final List profiles;

    ProfileCacheSaveTask(RemoteListCallback remoteListCallback, List list) {
        this.owner = remoteListCallback;
        this.profiles = list;
    }

    @Override
    public final void run() {
        IMContextEngine.getInstance().getUserProfileCache().saveProfiles(this.profiles);
    }
}

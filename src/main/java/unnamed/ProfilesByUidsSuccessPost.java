/*
 * Runnable that delivers a profile list, possibly null, to the listener of the batch uid merge
 * task behind the request.
 */
package unnamed;

import java.util.List;

final class ProfilesByUidsSuccessPost implements Runnable {
    public final ProfilesByUidsRequest parent;
    final List profiles;

    public ProfilesByUidsSuccessPost(ProfilesByUidsRequest parent, List profiles) {
        this.parent = parent;
        this.profiles = profiles;
    }

    @Override
    public final void run() {
        this.parent.parent.listener.onDataReceived(this.profiles);
    }
}

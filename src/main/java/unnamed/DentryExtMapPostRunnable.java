/*
 * Final step of the dentry extension handoff: DentryExtMapRunnable posts this through
 * MainHandler6, and it delivers the built map to the listener held by the originating
 * DentryExtListener.
 */
package unnamed;

import java.util.Map;

final class DentryExtMapPostRunnable implements Runnable {
    final DentryExtMapRunnable mapRunnable;
    final Map dentryExtMap;

    DentryExtMapPostRunnable(DentryExtMapRunnable mapRunnable, Map map) {
        this.mapRunnable = mapRunnable;
        this.dentryExtMap = map;
    }

    @Override
    public final void run() {
        this.mapRunnable.dentryExtListener.listener.onDataReceived(this.dentryExtMap);
    }
}

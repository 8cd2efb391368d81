/*
 * Lazily created singleton that only holds the SIM-state receiver, so TelephonyCacheManager can
 * check whether that receiver already exists before registering another.
 */
package unnamed;

import android.content.BroadcastReceiver;

class SimStateMonitor {

    public static SimStateMonitor getInstance() {
        if (instance == null) {
            synchronized (SimStateMonitor.class) {
                if (instance == null) {
                    instance = new SimStateMonitor();
                }
            }
        }
        return instance;
    }

    private SimStateMonitor() {
    }

    BroadcastReceiver simStateReceiver;
    private static volatile SimStateMonitor instance = null;
}

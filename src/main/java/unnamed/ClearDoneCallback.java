/*
 * Runs on the UI thread once PortalDataClearTask finishes, passing null to the float view's
 * setPortals so the shown portals are dropped.
 */
package unnamed;

import java.util.List;

final class ClearDoneCallback implements Runnable {
    final PortalDataClearTask dataTask;

    ClearDoneCallback(PortalDataClearTask portalDataClearTask) {
        dataTask = portalDataClearTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        dataTask.clearListener.listView.floatView.setPortals((List) null);
    }
}

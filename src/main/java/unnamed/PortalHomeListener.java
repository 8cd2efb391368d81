/*
 * Click handler for the list's home entry: it records a portal_homebutton click, closes the list
 * with closeList(false), then asks the main module to navigate home from the foreground top
 * activity reported by the LIFECYCLE artifact.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

final class PortalHomeListener implements View.OnClickListener {
    final PortalListView listView;

    PortalHomeListener(PortalListView portalListView) {
        listView = portalListView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TrackerManager.getInstance().ctrlClicked("portal_homebutton");
        listView.floatView.closeList(false);
        Activity foregroundTopActivity = ((LifecycleMonitor) Doraemon
                .getArtifact("LIFECYCLE")).getForegroundTopActivity();
        // With no foreground activity the list is still closed but no navigation happens.
        if (foregroundTopActivity == null) {
            return;
        }
        MainModuleInterface.getInstance().navToHome(foregroundTopActivity, null);
    }
}

/*
 * Click handler for the upgrade banner. It opens the upgrade page through ExclusiveInterface, logs
 * the tap and sends a click-tracking event, leaving the header in place.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.rimet.exclusive.ExclusiveInterface;

final class UpgradeClickListener implements View.OnClickListener {
  UpgradeClickListener(ExclusivePackageUpgradeHeaderPlugin plugin) {}
  
  public final void onClick(View view) {
    ExclusiveInterface.getInstance().openUpgradePage();
    AppLogger.log("im", "SessionExclusivePackageUpgradePlugin", "clicked upgrade notice header close");
    TrackerManager.getTracker().ctrlClicked("dt_session_header_exclusive_upgrade_click");
  }
}

/*
 * Close handler for the upgrade banner. It stores the close time in preferences, removes the
 * header through the plugin's host when one is set, then logs and tracks the tap.
 */
package unnamed;

import android.view.View;

final class UpgradeCloseListener implements View.OnClickListener {
  final ExclusivePackageUpgradeHeaderPlugin plugin;

  UpgradeCloseListener(ExclusivePackageUpgradeHeaderPlugin plugin) {
    this.plugin = plugin;
  }
  
  public final void onClick(View view) {
    PreferenceUtils2.putLong("pref_key_expcg_upgrade_im_banner_close_time", ActivityUtils2.currentTime());
    // The host is null before setHost, in which case the close time is still stored but nothing is
    // removed.
    if (this.plugin.host != null)
      this.plugin.host.removeHeader(); 
    AppLogger.log("im", "SessionExclusivePackageUpgradePlugin", "clicked upgrade notice header close");
    TrackerManager.getTracker().ctrlClicked("dt_session_header_exclusive_upgrade_close");
  }
}

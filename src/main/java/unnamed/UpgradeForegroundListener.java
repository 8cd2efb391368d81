package unnamed;

import com.alibaba.doraemon.lifecycle.APPStateListener;

final class UpgradeForegroundListener implements APPStateListener {
  final ExclusivePackageUpgradeHeaderPlugin plugin;

  UpgradeForegroundListener(ExclusivePackageUpgradeHeaderPlugin plugin) {
    this.plugin = plugin;
  }

  /**
   * Re-running onResume re-reads the cache and re-requests the banner text on every return to the
   * foreground.
   */
  public final void onEnterForeground() {
    this.plugin.onResume();
  }
  
  public final void onEnterBackground() {}
}

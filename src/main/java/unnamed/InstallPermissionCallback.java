package unnamed;

import android.content.Intent;

/**
 * Told whether the person let the app install packages: let, the downloaded APK goes to the
 * installer.
 */
final class InstallPermissionCallback extends PermissionListener {
    private final InstallHelper installHelper;
    private final Intent installIntent;

    InstallPermissionCallback(InstallHelper installHelper, Intent installIntent) {
        this.installHelper = installHelper;
        this.installIntent = installIntent;
    }

    @Override
    public void grant() {
        installHelper.install(installIntent);
    }

    @Override
    public void onDenied() {
        UpgradeLog.log("[DtExclusiveUpgrade] install permission denied");
    }
}

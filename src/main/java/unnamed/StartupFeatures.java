/*
 * Reads the launch-mode V2 switch from LaunchRegistry. It stays off while the fallback switch is
 * in use.
 */
package unnamed;

public final class StartupFeatures {
    public static boolean isStartupLaunchModeV2Enabled() {
        return LaunchRegistry.getSwitch().isFeatureOpen("general", "startup_launch_mode_support_v2_android");
    }
}

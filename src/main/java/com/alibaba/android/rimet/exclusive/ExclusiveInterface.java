package com.alibaba.android.rimet.exclusive;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.List;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;
import unnamed.StartupVideo;

/**
 * Default plugin of the exclusive (customised) edition of the app: in the standard app there is no
 * exclusive edition, so there are no start-up videos and nothing is immersive.
 */
@RegisterPlugin("module_exclusive")
public class ExclusiveInterface extends BaseConfig {
    private static volatile boolean immersiveEnabled;

    public static ExclusiveInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(ExclusiveInterface.class);
    }

    /** Whether the exclusive edition asks for an immersive splash. */
    public static boolean isImmersiveEnabled() {
        return immersiveEnabled;
    }

    public static void setImmersiveEnabled(boolean enabled) {
        immersiveEnabled = enabled;
    }

    /** Whether the program runs as an exclusive edition. */
    public static boolean isExclusive() {
        return getInstance().hasImpl();
    }

    /** Whether an exclusive edition is installed. */
    public boolean hasImpl() {
        return false;
    }

    public StartupVideo getLaunchVideo() {
        return null;
    }

    public StartupVideo getLoginVideo() {
        return null;
    }

    /** Records that the video was played through. */
    public void markShown(StartupVideo video) {
    }

    /** Hands the upgrade banner text to the listener; without an exclusive edition there is none. */
    public void setUpgradeBannerListener(ApiEventListener<String> listener) {
        if (listener != null) {
            listener.onDataReceived(null);
        }
    }

    /** Opens the exclusive edition's upgrade page; the standard app has none to open. */
    public void openUpgradePage() {
    }

    public void onApplicationCreate() {
        // The branded resources are read when the first branded screen opens.
    }

    public static ExclusiveInterface getInterfaceImpl() {
        return getInstance();
    }

    /** Whether the program runs as an exclusive edition. */
    public static boolean isExclusiveEnabled() {
        return isExclusive();
    }

    /** The pages that the exclusive edition shows without the web screen's bar; the standard app has none. */
    public boolean isExcludedUrl(String url) {
        return false;
    }

    /** The hosts whose pages may call the exclusive edition's high-permission JS APIs; the standard app has none. */
    public List<String> getSupportedHosts() {
        return null;
    }
    /** Whether the program runs as an exclusive edition. */
    public static boolean isExclusiveApp() {
        return isExclusive();
    }

    /** Whether the update platform's check (the exclusive edition's) is on; the standard app has none. */
    public boolean isEmasUpdateEnabled() {
        return false;
    }

    /** The exclusive edition's update platform check; the standard app has none to run. */
    public void checkEmasUpdate() {
    }

    /** The exclusive edition's check when the program comes to the foreground; none in the standard app. */
    public void checkEmasUpdateOnForeground() {
    }

    /** Whether the exclusive edition's quiet time after a check is over; the standard app keeps none. */
    public boolean isOutOfSilentTime() {
        return true;
    }
}

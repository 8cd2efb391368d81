package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

/**
 * Opens a page of a mini app as a panel over the screen: the app's parameters (its mode and height)
 * and the page's own parameters go with it.
 */
public final class MiniAppPanelLauncher {
    private MiniAppPanelLauncher() {
    }

    public static void openPanel(Activity activity, String appId, String panelName, Bundle appParams, Bundle gadgetParams) {
        if (activity == null) {
            SpaceLogger.error("[MiniAppPanelLauncher]no screen to open the panel %s on", panelName);
            return;
        }
        Bundle extras = appParams == null ? new Bundle() : new Bundle(appParams);
        if (gadgetParams != null) {
            extras.putBundle("gadgetParams", gadgetParams);
        }
        LightAppRuntimeReverseInterface.getInterfaceImpl().openMiniApp(activity, appId, extras, panelName);
    }
}

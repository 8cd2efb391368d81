package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

/**
 * Opens a link (its "url" in the bundle) in the runtime's web view: a profile or page link a
 * rich text points to.
 */
public final class MiniAppLauncher2 {

    private MiniAppLauncher2() {
    }

    public static void launch(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context, bundle);
    }
}

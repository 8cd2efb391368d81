/*
 * Forwards to the light app runtime implementation, which opens the common web view with the given
 * extras or returns a mini app instance for a context and extras.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.lightapp.runtime.miniapp.IMiniAppInstance;

public final class MiniAppHelper {

    public static void openCommonWebView(Context context, Bundle extras) {
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context, extras);
    }
    public static IMiniAppInstance getMiniAppInstance2(Context context, Bundle extras) {
        return LightAppRuntimeReverseInterface.getInterfaceImpl().getMiniAppInstance(context, extras);
    }
}

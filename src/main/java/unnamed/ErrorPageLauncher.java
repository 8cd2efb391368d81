package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

/** Opens an error page (the bundle's "url") in the web view. */
public final class ErrorPageLauncher {

    private ErrorPageLauncher() {
    }

    public static void openPage(Context context, Bundle bundle) {
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context, bundle);
    }
}

/*
 * Forwards an activity, a URI and an extras bundle unchanged to the main module interface's
 * openUri call.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

public final class LauncherHelper {

    public static void openUri(Activity activity, Uri uri, Bundle extras) {
        MainModuleInterface.getInstance().openUri(activity, uri, extras);
    }
}

package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Identity of the installed app: package and version code.
 */
public class AppIdentity {

    public static String getIdentity(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName() + "-" + info.versionCode;
        } catch (Exception e) {
            return context.getPackageName();
        }
    }

    /** dp in px for the context's density (the system's when there is no context). */
    public static int dpToPx(Context context, float dp) {
        android.util.DisplayMetrics metrics = context == null ? android.content.res.Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }
}

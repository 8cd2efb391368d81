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
}

package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app keys of the vendor push channels (xpn), from the manifest's meta-data
 * "XPN_KEY_&lt;type&gt;" and "XPN_SECRET_&lt;type&gt;"; null when not set.
 */
public class XpnKeyProvider {
    public static String getPrimaryKey(int type) {
        return metaData("XPN_KEY_" + type);
    }

    public static String getSecondaryKey(int type) {
        return metaData("XPN_SECRET_" + type);
    }

    private static String metaData(String name) {
        Context context = AppContextHolder3.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}

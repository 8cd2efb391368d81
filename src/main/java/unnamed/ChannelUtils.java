package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel of the install, from the manifest's "CHANNEL" meta-data; "" if none.
 */
public class ChannelUtils {
    private static volatile String sChannel;

    /** Reads the channel once at start; {@link #getChannel()} answers from it later. */
    public static void initChannel(Context context) {
        sChannel = getChannel(context);
    }

    public static String getChannel() {
        String channel = sChannel;
        if (channel == null) {
            Context context = AppContextHolder3.getInstance().getContext();
            channel = context == null ? "" : getChannel(context);
            sChannel = channel;
        }
        return channel;
    }

    /** The id this install presents to the monitoring services: the device id of the messaging SDK. */
    public static String getClientId(Context context) {
        return com.alibaba.wukong.WKManager.getDeviceId(context);
    }

    /** The app key the maker's SDKs know this app by, from the manifest's "APP_KEY" meta-data; "" if none. */
    public static String getAppKey() {
        Context context = AppContextHolder3.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object key = info.metaData == null ? null : info.metaData.get("APP_KEY");
            return key == null ? "" : String.valueOf(key);
        } catch (Exception e) {
            return "";
        }
    }

    /** The installed version name; "" if unknown. */
    public static String getAppVersion() {
        Context context = AppContextHolder3.getInstance().getContext();
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }
}

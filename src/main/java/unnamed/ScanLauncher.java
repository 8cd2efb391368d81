package unnamed;

import android.app.Activity;

import java.util.Map;

/**
 * Opens the code scanner. The scanner screen is not among the program's files, so only the attempt
 * is noted.
 */
public class ScanLauncher {

    public static void openScan(Activity activity, Map<String, String> params) {
        AppLogger.log("general", "ScanLauncher", "scanner is not in this program");
    }

    public static void openScanNew(Activity activity) {
        openScan(activity, null);
    }
}

package unnamed;

import android.app.Activity;

/**
 * Opens the "portal plus" create page. Its screen is not among the program's files, so only the
 * attempt is noted.
 */
public class PortalLauncher {

    public static void open(Activity activity) {
        AppLogger.log("general", "PortalLauncher", "portal plus page is not in this program");
    }
}

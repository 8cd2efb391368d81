package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The permissions the app can't run without, and whether they are granted.
 */
public class NecessaryPermissionsManager {
    static final String[] NECESSARY = {Manifest.permission.READ_PHONE_STATE};
    private static NecessaryPermissionsManager instance;

    private Context context;
    /** Set once every necessary permission has been seen granted. */
    public boolean granted;

    private NecessaryPermissionsManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized NecessaryPermissionsManager getInstance(Context context) {
        if (instance == null) {
            instance = new NecessaryPermissionsManager(context);
        } else if (context != null) {
            // Checks run against the caller's application.
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    public boolean isGranted() {
        if (!granted) {
            granted = missing(context) == null;
        }
        return granted;
    }

    /** Asks the screen's user for the first missing permission. */
    public void check(Activity activity) {
        String missing = missing(activity);
        if (missing == null) {
            granted = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{missing}, 2018);
        }
    }

    private static String missing(Context context) {
        for (String permission : NECESSARY) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return null;
    }
}

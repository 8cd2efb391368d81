package unnamed;

import android.content.Context;

/**
 * The start-up work that may run after the launch on a worker: the shared preferences the first
 * screens read are loaded ahead (SPloadTask's list).
 */
public class AsyncStartupHelper {
    private static final AsyncStartupHelper INSTANCE = new AsyncStartupHelper();

    public static AsyncStartupHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        context.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getAll();
    }
}

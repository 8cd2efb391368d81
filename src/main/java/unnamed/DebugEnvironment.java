package unnamed;

import android.os.StrictMode;

/**
 * Debug-only checks: lets the reflective look into bundles run without strict-mode penalties.
 */
public class DebugEnvironment {

    public static void prepare() {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }
}

package unnamed;

import android.os.Build;

/** What the device is. */
public final class HardwareChecks {
    private HardwareChecks() {
    }

    public static boolean isVivoRom() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }
}

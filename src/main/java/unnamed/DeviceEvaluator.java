package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/** The device's class by its memory: 0 high (6 GB and more), 1 medium (4 GB and more), 2 low. */
public final class DeviceEvaluator {

    private DeviceEvaluator() {
    }

    public static int getDeviceLevel() {
        long total = 0;
        try {
            ActivityManager manager = (ActivityManager) AppContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            total = info.totalMem;
        } catch (Exception e) {
            // unknown memory counts as low
        }
        long gb = 1024L * 1024L * 1024L;
        return total >= 6 * gb ? 0 : total >= 4 * gb ? 1 : 2;
    }
}

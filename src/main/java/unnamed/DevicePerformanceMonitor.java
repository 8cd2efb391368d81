/*
 * Averages the runtime levels of its trackers at intervals and logs whenever the rounded average
 * changes. The constructor adds one McsDeviceTracker. After each run the monitor reposts itself on
 * its own handler, so the owner must create the thread and handler and post the first run. Setting
 * handler to null or quitting the thread ends the cycle.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

import owt.base.log.OwtLog;
import owt.conference.ipc.remote.devicetracker.DeviceTracker;

public final class DevicePerformanceMonitor implements Runnable {
    public DevicePerformanceMonitor() {
        interval = 30000;

        DeviceTracker mcsTracker = new McsDeviceTracker("MCS Process");
        trackers.add(mcsTracker);
    }

    @Override
    public final void run() {
        int sum = 0;
        for (DeviceTracker tracker : trackers) {
            sum += tracker.getRuntimeLevel();
        }

        // Multiplying by 1f forces float division before rounding; with the single tracker at
        // runtime level 5 the average is 5. The list is never empty, because the constructor adds
        // a tracker.
        int curLevel = Math.round(sum * 1f / trackers.size());
        if (curLevel != level) {
            OwtLog.i("DeviceEvaluatorServiceImpl", "DeviceTracker, device performance level change: "
                    + curLevel + ", before: " + level);
            level = curLevel;
        }

        Handler handler = this.handler;
        if (null != handler) {
            handler.postDelayed(this, interval);
        }
    }

    public Handler handler;
    public HandlerThread thread;

    /**
     * Holds the last average seen. It starts at 0, so the first run logs unless the average is 0.
     */
    private int level;

    private final long interval;
    private final List<DeviceTracker> trackers = new ArrayList<>();
}

/*
 * Base class for device trackers whose runtime level is the subclass's base level multiplied by
 * 1.5 and rounded; a subclass supplies only getBaseLevel.
 */
package unnamed;

import owt.conference.ipc.remote.devicetracker.DeviceTracker;

public abstract class DeviceLevelTracker implements DeviceTracker {
    public DeviceLevelTracker() {
        scale = 1.5f;
    }

    /**
     * Maps -1 to -1, values of 10 or more to 0, values from 5 to 9 to 1, values from 0 to 4 to 2,
     * and any other negative to -1; for example, 7 fails the first threshold and meets the second,
     * giving 1.
     */
    protected static int mapLevel(int baseLevel) {
        if (-1 == baseLevel) {
            return -1;
        }
        for (int i = 0; i < level_lower_thresholds.length; ++i) {
            if (baseLevel >= level_lower_thresholds[i]) {
                return i;
            }
        }
        if (baseLevel >= 0) {
            return 2;
        } else { // maybe < 0, shouldn't occur
            return -1;
        }
    }

    @Override
    public final int getRuntimeLevel() {
        int baseLevel = getBaseLevel();
        // Math.round on the float product rounds halves up, so a base level of 3 gives 4.5 and
        // then 5.
        return Math.round(baseLevel * scale);
    }

    public abstract int getBaseLevel();

    // 3 Levels
    private static final int level_lower_thresholds[] = { 10, 5 };

    private final float scale;
}

package owt.conference.ipc.remote.devicetracker;

/** Tracks the performance level of the device. */
public interface DeviceTracker {
    int getRuntimeLevel();

    int getBaseLevel();
}

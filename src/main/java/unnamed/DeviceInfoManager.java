package unnamed;

/** Keeps the device info last read. */
public class DeviceInfoManager {
    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();
    private volatile DeviceInfoModel deviceInfo;

    public static DeviceInfoManager getInstance() {
        return INSTANCE;
    }

    public void saveDeviceInfo(DeviceInfoModel model) {
        deviceInfo = model;
    }

    public DeviceInfoModel getDeviceInfo() {
        return deviceInfo;
    }
}

package unnamed;

/** The device the person uses: its model, system version and whether it is an emulator. */
public class DeviceInfoModel {
    public String model;
    public String osVersion;
    public boolean simulator;
}

package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.PersonalDeviceModel;

/**
 * The device a sign-in comes from: its model (also shown as its title), system version and security
 * token, as the login service takes them.
 */
public class DeviceInfo3 {
    public final String title;
    public final String model;
    public final String osVersion;
    public final String securityToken;

    public DeviceInfo3(String model, String osVersion, String securityToken) {
        this.title = model;
        this.model = model;
        this.osVersion = osVersion;
        this.securityToken = securityToken;
    }

    public PersonalDeviceModel toDeviceInfo() {
        PersonalDeviceModel device = new PersonalDeviceModel();
        device.title = title;
        device.model = model;
        device.osVersion = osVersion;
        device.securityToken = securityToken;
        return device;
    }
}

package unnamed;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.models.DeviceStatusModel;

import java.util.ArrayList;
import java.util.List;

/** The devices a person is online on beside this one, as the messaging engine reports them. */
public final class DeviceStatusApiHolder {
    private static final DeviceStatusApi API = new DeviceStatusApi();

    private DeviceStatusApiHolder() {
    }

    public static DeviceStatusApi getApi() {
        return API;
    }

    public static final class DeviceStatusApi {
        /**
         * The online devices of the person: the engine reports the signed-in person's own other devices
         * (DeviceStatusModel); of anyone else it reports none.
         */
        public UserDeviceStatus getUserDeviceStatus(long uid) {
            return new UserDeviceStatus(uid == UserEngineInterface.getInstance().getCurrentUid()
                    ? DeviceStatusModel.getInstance().getOnlineDeviceTypes() : new ArrayList<Integer>());
        }
    }

    /** A person's online devices, by device type. */
    public static final class UserDeviceStatus {
        private final List<Integer> deviceStatusInfoList;

        UserDeviceStatus(List<Integer> deviceStatusInfoList) {
            this.deviceStatusInfoList = deviceStatusInfoList;
        }

        public List<Integer> getDeviceStatusInfoList() {
            return deviceStatusInfoList;
        }
    }
}

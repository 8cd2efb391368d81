package unnamed;

import android.os.Build;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.login.LoginUtils;

/** Reads the device the person uses. */
public class DeviceInfoApi {
    private static final DeviceInfoApi INSTANCE = new DeviceInfoApi();

    public static DeviceInfoApi getInstance() {
        return INSTANCE;
    }

    public void requestDeviceInfo(ApiEventListener<DeviceInfoModel> listener) {
        DeviceInfoModel model = new DeviceInfoModel();
        model.model = Build.MODEL;
        model.osVersion = Build.VERSION.RELEASE;
        model.simulator = LoginUtils.isEmulator(AppContextHolder3.getInstance().getContext());
        listener.onDataReceived(model);
    }
}

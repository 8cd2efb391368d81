/*
 * Supplies the update library with a device identifier, answering each onGetUtdid request with
 * WKManager's device id for the given context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.wukong.WKManager;
import com.taobao.update.UtdidListener;

public final class DeviceIdListener implements UtdidListener {

    final UpdateDialogHelper helper;
    public DeviceIdListener(UpdateDialogHelper helper) {
        this.helper = helper;

    }

    @Override
    public final String onGetUtdid(Context context) {
        return WKManager.getDeviceId(context);
    }
}

/*
 * Binds a device-status header to SLOT_LOWER_J; attach only defers to the superclass, and
 * refreshView and onDestroy have no body, so after creating the holder this plugin does no further
 * work.
 */
package unnamed;

import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin(value = "chat_sessionDeviceStatus_header", cacheType = PluginCacheType.NO_CACHE)
public class SessionDeviceStatusHeader extends SessionHeaderPlugin {

    @Override
    public final void attach(SessionHeaderHost sessionHeaderHost) {
        super.attach(sessionHeaderHost);
    }

    @Override
    public final SessionHeaderHolder createHolder() {
        // The holder gets the same slot that getHeaderSlot reports, so both must change together.
        return new DeviceStatusHeaderHolder(HeaderSlot.SLOT_LOWER_J);
    }

    @Override
    public final HeaderSlot getHeaderSlot() {
        return HeaderSlot.SLOT_LOWER_J;
    }

    @Override
    public final void refreshView() {

    }

    @Override
    public void onDestroy() {

    }
}

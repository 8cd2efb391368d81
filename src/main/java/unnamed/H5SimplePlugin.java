package unnamed;

import dingtalk.alipay.mobile.h5container.api.H5BridgeContext;
import dingtalk.alipay.mobile.h5container.api.H5Event;

/**
 * A plug-in of the mini-app web container: it registers the actions it takes (onPrepare) and may take an
 * event of one of them before the page's other plug-ins (interceptEvent) or handle it (handleEvent); by
 * default it takes and handles none.
 */
public class H5SimplePlugin {

    public void onPrepare(PluginRegistry registry) {
    }

    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }
}

package unnamed;

import com.alibaba.fastjson.JSONObject;

import dingtalk.alipay.mobile.h5container.api.H5Page;

/** Sends an event to a mini-app page's scripts (through the page node's bridge). */
public final class H5BridgeHelper {

    private H5BridgeHelper() {
    }

    public static void dispatchEvent(H5Page h5Page, String event, JSONObject data) {
        if (h5Page instanceof com.alibaba.lightapp.runtime.ariver.node.TheOneH5PageNode) {
            ((com.alibaba.lightapp.runtime.ariver.node.TheOneH5PageNode) h5Page).sendEvent(event, data);
        }
    }
}

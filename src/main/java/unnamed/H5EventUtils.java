package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ariver.node.TheOneH5PageNode;

import dingtalk.alipay.mobile.h5container.api.H5Page;

/** Sends an event to a mini app page's scripts. */
public final class H5EventUtils {

    public static void sendEvent(H5Page page, String event, JSONObject data) {
        if (page instanceof TheOneH5PageNode) {
            ((TheOneH5PageNode) page).sendEvent(event, data);
        }
    }
}

package unnamed;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;

/** Where the circle's pages tell each other what happened. */
public final class CircleRouter {

    /** Subjects were followed: the circle's tabs show the result (the "SUBSCRIPTION_GUIDE_SUCC" event). */
    public static void onSubscribeSuccess() {
        JSONObject data = new JSONObject();
        data.put("success", true);
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("connection_circle").publish("SUBSCRIPTION_GUIDE_SUCC", false, data);
    }
}

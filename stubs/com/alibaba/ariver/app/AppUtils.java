// Stands in for the mini-app engine's (ariver) app helpers. No render engine runs, so an event sent
// to an app's pages reaches no page and its callback is not called.
package com.alibaba.ariver.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.fastjson.JSONObject;

public final class AppUtils {
    private AppUtils() {
    }

    public static void sendToApp(App app, String event, JSONObject param, SendToRenderCallback callBack) {
    }
}

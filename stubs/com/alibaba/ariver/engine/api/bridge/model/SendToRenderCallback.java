// Stands in for the mini-app engine's (ariver) answer of a page to an event sent to it.
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

public interface SendToRenderCallback {
    void onCallBack(JSONObject result);
}

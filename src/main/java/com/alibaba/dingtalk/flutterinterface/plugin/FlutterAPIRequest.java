package com.alibaba.dingtalk.flutterinterface.plugin;

/** An API a Flutter page calls: the service ("biz.navigation"), its action, the JSON arguments and whether it answers later. */
public class FlutterAPIRequest {
    public String serviceName;
    public String actionName;
    public String argJson;
    public boolean async;

    @Override
    public String toString() {
        return "FlutterAPIRequest{serviceName=" + serviceName + ", actionName=" + actionName + ", argJson=" + argJson
                + ", async=" + async + "}";
    }
}

package com.alibaba.dingtalk.flutterinterface.plugin;

import com.alibaba.dingtalk.flutterimpl.plugin.IAPICallback;

/** Takes the API calls of a Flutter page; the answer goes to the callback. */
public interface IFlutterHook {
    void execute(FlutterAPIRequest request, IAPICallback callback);
}

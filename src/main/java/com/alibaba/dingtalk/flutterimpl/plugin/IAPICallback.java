package com.alibaba.dingtalk.flutterimpl.plugin;

import com.alibaba.dingtalk.flutterinterface.plugin.FlutterAPIResponse;

/**
 * Takes the answer of an API a Flutter page called through the container's plug-ins.
 */
public interface IAPICallback {
    void onCallback(FlutterAPIResponse response);
}

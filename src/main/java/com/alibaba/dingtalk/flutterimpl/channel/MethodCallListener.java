package com.alibaba.dingtalk.flutterimpl.channel;

import io.flutter.plugin.common.MethodChannel;

import unnamed.FlutterMethodCall;

/**
 * The work of one channel: takes each call that Flutter makes on it and answers through the result.
 */
public interface MethodCallListener {
    void onMethodCall(FlutterMethodCall call, MethodChannel.Result result);
}

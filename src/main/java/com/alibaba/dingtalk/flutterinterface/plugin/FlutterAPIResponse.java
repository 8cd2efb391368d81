package com.alibaba.dingtalk.flutterinterface.plugin;

/**
 * The answer of an API a Flutter page called.
 */
public class FlutterAPIResponse {
}

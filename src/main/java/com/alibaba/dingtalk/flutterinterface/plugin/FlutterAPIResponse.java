package com.alibaba.dingtalk.flutterinterface.plugin;

/**
 * The answer of an API a Flutter page called.
 */
public class FlutterAPIResponse {
    /** As the page plug-ins answer: "OK", "ERROR" or "NO_RESULT", and the answer's content. */
    public String status;
    public Object content;
}

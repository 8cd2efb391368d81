package com.alibaba.dingtalk.runtimebase.web;

public class WebViewInterface {
}

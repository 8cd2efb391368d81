package com.alibaba.dingtalk.runtimebase.web;

/**
 * The web runtime's wrapper of a page's web view, as modules are handed it to bind their pages to.
 */
public class WebViewWrapper {
}

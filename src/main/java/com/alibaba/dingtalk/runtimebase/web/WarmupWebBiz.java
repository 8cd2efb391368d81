package com.alibaba.dingtalk.runtimebase.web;

/** The businesses whose web pages are warmed up before they are opened: the document (Word) pages. */
public enum WarmupWebBiz {
    Word
}

package com.alibaba.android.dingtalk.plugin.biz;

/** The modules that biz plug-ins extend. */
public enum Module {
    IM
}

package com.alibaba.dingtalk.holmesinterface;

/** The kind of event a Holmes trace records. */
public enum HolmesTraceEvents {
    HolmesInfoEvent
}

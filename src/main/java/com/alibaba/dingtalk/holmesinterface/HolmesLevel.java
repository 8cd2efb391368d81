package com.alibaba.dingtalk.holmesinterface;

/** How much a Holmes trace matters. */
public enum HolmesLevel {
    HolmesLevelInfo
}

package com.alibaba.alimei.framework.perf;

/** How much a monitored point of the mail SDK matters. */
public enum MonitorPriority {
    High
}

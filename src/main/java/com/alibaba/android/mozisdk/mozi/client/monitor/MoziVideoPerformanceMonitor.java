package com.alibaba.android.mozisdk.mozi.client.monitor;

/** Watches video rendering performance of a client. */
public class MoziVideoPerformanceMonitor {
}

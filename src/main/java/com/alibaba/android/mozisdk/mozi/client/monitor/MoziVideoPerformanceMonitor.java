package com.alibaba.android.mozisdk.mozi.client.monitor;

import com.alibaba.android.mozisdk.mozi.client.render.McsRender;

import unnamed.ConfModule;

/** Watches video rendering performance of a client: a client component that hears each render's frames. */
public abstract class MoziVideoPerformanceMonitor extends ConfModule implements McsRender.VideoMonitorListener {
}

package com.alibaba.doraemon.utils;

/** Hears a ping or traceroute: its start, each hop, its end (with the last hop) or its failure. */
public interface RouteStateListener {
    void traceRouteInfo(TraceRouteInfo info);

    void taskStart();

    void taskEnd(TraceRouteInfo info);

    void taskError(Exception e);
}
